// Stand-in for Minecraft 1.20.1's Blocks (stubs/, see README): the blocks the mod and its templates name, by id.
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;

public final class Blocks {
    private static final Map<String, Block> BY_ID = new HashMap<>();
    public static final Block f_50016_ = add(new Block("minecraft:air", false));
    public static final Block f_50069_ = add(new Block("minecraft:stone", true));
    public static final Block f_50058_ = add(new AbstractGlassBlock("minecraft:glass"));
    public static final Block f_50185_ = add(new Block("minecraft:glass_pane", false));
    public static final Block f_50154_ = add(new DoorBlock("minecraft:oak_door", true));
    public static final Block f_50166_ = add(new DoorBlock("minecraft:iron_door", false));
    public static final Block f_50497_ = add(new Block("minecraft:gray_concrete", true));
    public static final Block f_50504_ = add(new Block("minecraft:red_concrete", true));
    public static final Block f_50542_ = add(new Block("minecraft:white_concrete", true));
    public static final Block f_50678_ = add(new Block("minecraft:jigsaw", true, net.minecraft.world.level.block.state.properties.Property.text("orientation"), "north_up"));
    private static Block add(Block b) { BY_ID.put(b.getId(), b); return b; }

    /**
     * Known ids give their block; other doors are wooden doors, stained glass and panes keep their kind,
     * and any other id is a plain solid block made once, e.g. "minecraft:oak_planks".
     */
    public static Block byId(String id) {
        String full = id.contains(":") ? id : "minecraft:" + id;
        return BY_ID.computeIfAbsent(full, k -> k.endsWith("_door") ? new DoorBlock(k, true)
                : k.endsWith("stained_glass") ? new AbstractGlassBlock(k)
                : k.endsWith("stained_glass_pane") ? new StainedGlassPaneBlock(k) : new Block(k, true));
    }
}
