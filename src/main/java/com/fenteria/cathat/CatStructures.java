/*
 * Places one of three cat house templates on command. The structure command lists the names and
 * adds a subcommand per name, with or without an explicit position. place loads the template,
 * picks a center, centers the template over it horizontally, rejects placements that leave the
 * height range or touch unloaded chunks, then places it and reports the result.
 */
package com.fenteria.cathat;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;

final class CatStructures {
    /**
     * The neighborhood builder also indexes this array modulo its length, so the order decides
     * which plots get which house.
     */
    static final String[] NAMES = {"hat_tower", "bow_tie_cottage", "crooked_manor"};

    static LiteralArgumentBuilder<CommandSourceStack> commands() {
        var root = Commands.m_82127_("structure").executes(c -> {
            c.getSource().m_288197_(() -> Component.m_237113_(
                    "Structures: hat_tower, bow_tie_cottage, crooked_manor. " +
                    "Use /cathat structure <name> [x y z]."), false);
            return 1;
        });
        // Each pass captures its own name, so every subcommand places its own template.
        for (String name : NAMES) root.then(Commands.m_82127_(name)
                .executes(c -> place(c, name, null))
                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_())
                        .executes(c -> place(c, name,
                                BlockPosArgument.m_118242_(c, "pos")))));
        return root;
    }

    /**
     * Returns 1 when placed and 0 for every failure; this becomes the command's result.
     */
    static int place(CommandContext<CommandSourceStack> context,
            String name, BlockPos requested) {
        CommandSourceStack source = context.getSource();
        ServerLevel level = source.m_81372_();
        Optional<StructureTemplate> optional = level.m_215082_()
                .m_230407_(new ResourceLocation("cathat", name));
        // A name with no template resource reports an error instead of placing anything.
        if (optional.isEmpty()) {
            source.m_81352_(Component.m_237113_("Structure template is missing."));
            return 0;
        }

        StructureTemplate template = optional.get();
        BlockPos center = requested;
        if (center == null) {
            ServerPlayer player = source.m_230896_();
            Vec3 pos = source.m_81371_();
            if (player != null) {
                Direction facing = player.m_6350_();
                // A player's house lands 20 blocks ahead along their facing axis; other sources
                // build at their own position.
                pos = pos.m_82520_(facing.m_122429_() * 20, 0, facing.m_122431_() * 20);
            }
            int x = (int) Math.floor(pos.f_82479_);
            int z = (int) Math.floor(pos.f_82481_);
            // One below the heightmap value, so the template's bottom layer replaces the top
            // surface block rather than sitting above it.
            center = new BlockPos(x, level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1, z);
        }
        Vec3i size = template.m_163801_();
        // Integer division rounds toward zero: a 15-wide template shifts back 7, leaving the
        // center on its eighth column.
        BlockPos origin = center.m_7918_(-size.m_123341_() / 2, 0, -size.m_123343_() / 2);
        // Both the floor and the top block (origin + size - 1) must lie inside the level's vertical
        // range: a 21-high house from y 299 tops out at 319, the last block under 320.
        if (origin.m_123342_() < level.m_141937_()
                || origin.m_123342_() + size.m_123342_() > level.m_151558_()) {
            source.m_81352_(Component.m_237113_("The house won't fit at this height."));
            return 0;
        }
        // Every chunk column from the corner's to the far edge's (origin + size - 1) is checked: a
        // 15-wide house from x 134 runs to 148, so chunks 8 and 9.
        for (int x = origin.m_123341_() >> 4; x <= (origin.m_123341_() + size.m_123341_() - 1) >> 4; x++)
            for (int z = origin.m_123343_() >> 4; z <= (origin.m_123343_() + size.m_123343_() - 1) >> 4; z++)
                if (!level.m_46805_(new BlockPos(x << 4, origin.m_123342_(), z << 4))) {
                    source.m_81352_(Component.m_237113_("Move closer to this location so its chunks are loaded."));
                    return 0;
                }

        boolean placed = template.m_230328_(level, origin, origin,
                new StructurePlaceSettings().m_74392_(true),
                level.m_213780_(), 2);
        // The success message reports the placement corner, not the requested center.
        source.m_288197_(() -> Component.m_237113_(placed
                ? "Built " + name + " at " + origin.m_123344_()
                : "House placement failed."), false);
        return placed ? 1 : 0;
    }
}
