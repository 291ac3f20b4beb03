// Stand-in for Minecraft 1.20.1's DoorBlock (stubs/, see README): two halves that open together.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

public class DoorBlock extends Block {
    public static final Property<Direction> f_52726_ = Property.of("facing", Direction.class);
    public static final Property<DoubleBlockHalf> f_52730_ = Property.of("half", DoubleBlockHalf.class);
    public static final Property<Boolean> f_52727_ = Property.bool("open");
    public static final Property<String> HINGE = Property.text("hinge");
    public static final Property<Boolean> POWERED = Property.bool("powered");
    private final boolean wooden;
    public DoorBlock(String id, boolean wooden) {
        super(id, false, f_52726_, Direction.NORTH, f_52730_, DoubleBlockHalf.LOWER, HINGE, "left", f_52727_, false, POWERED, false);
        this.wooden = wooden;
    }
    /** A closed door blocks like a wall; an open one is walked through. */
    @Override public boolean solid(BlockState state) { return !state.m_61143_(f_52727_); }
    public static boolean m_52745_(Level level, BlockPos pos) { return level.m_8055_(pos).m_60734_() instanceof DoorBlock door && door.wooden; }
    /** Sets both halves, the other one above a lower half and below an upper one, and sounds as a player hears it. */
    public void m_153165_(Entity actor, Level level, BlockState state, BlockPos pos, boolean open) {
        if (!state.m_60713_(this) || state.m_61143_(f_52727_) == open) return;
        level.m_7731_(pos, state.m_61124_(f_52727_, open), 10);
        BlockPos other = state.m_61143_(f_52730_) == DoubleBlockHalf.LOWER ? pos.m_7494_() : pos.m_7495_();
        BlockState half = level.m_8055_(other);
        if (half.m_60713_(this)) level.m_7731_(other, half.m_61124_(f_52727_, open), 10);
        level.m_5594_(null, pos, SoundEvent.m_262824_(new ResourceLocation("block." + (wooden ? "wooden" : "iron") + "_door." + (open ? "open" : "close"))), SoundSource.BLOCKS, 1, 1);
    }
}
