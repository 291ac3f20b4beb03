/*
 * Builds an 8 by 8 grid of house templates over many server ticks. The neighborhood command queues
 * one Job per dimension in the shared jobs list. tick advances only the head job, first loading
 * the chunks under its current plot one per step and then placing that plot's template, until all
 * 64 plots are built or a placement fails. Jobs for other dimensions wait until the head is
 * removed, and stopped drops every job when the server stops.
 */
package com.fenteria.cathat;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.templatesystem.BlockIgnoreProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.server.ServerStoppedEvent;

final class CatNeighborhood {
    /**
     * Each plot is a 32-block square, so the grid spans SIDE * LOT = 256 blocks per side.
     */
    static final int LOT = 32;
    static final int SIDE = 8;
    static final int HOUSES = SIDE * SIDE;
    /**
     * Queued builds, at most one per level; only index 0 is ever worked on.
     */
    private static final List<Job> jobs = new ArrayList<>();
    /**
     * Counts only END-phase ticks seen while jobs are pending; tick acts on even counts.
     */
    private static int ticks;
    static final class Job {
        /**
         * plot is the next grid index to place (0 to 63); chunk is how many of the current plot's
         * chunks have been loaded.
         */
        final ServerLevel level; final CommandSourceStack source; final BlockPos origin; int plot; int chunk;
        Job(CommandSourceStack s, BlockPos o) { level = s.m_81372_(); source = s; origin = o; }
    }
    /**
     * Indexes run row by row along x: index 10 is column 2, row 1, giving origin + (64, 0, 32).
     */
    static BlockPos plotOrigin(BlockPos origin, int index) { return origin.m_7918_((index % SIDE) * LOT, 0, (index / SIDE) * LOT); }
    static LiteralArgumentBuilder<CommandSourceStack> commands() {
        // cancel removes every job in the caller's level and returns how many were removed, so 0
        // when none was running.
        return Commands.m_82127_("neighborhood").executes(c -> start(c.getSource(), null))
                .then(Commands.m_82127_("cancel").executes(c -> { int before = jobs.size(); jobs.removeIf(j -> j.level == c.getSource().m_81372_()); c.getSource().m_288197_(() -> Component.m_237113_("Neighborhood construction cancelled."), false); return before - jobs.size(); }))
                .then(Commands.m_82129_("pos", BlockPosArgument.m_118239_()).executes(c -> start(c.getSource(), BlockPosArgument.m_118242_(c, "pos"))));
    }
    static int start(CommandSourceStack source, BlockPos center) {
        if (jobs.stream().anyMatch(j -> j.level == source.m_81372_())) { source.m_81352_(Component.m_237113_("A neighborhood is already building in this dimension.")); return 0; }
        // Without a position, the center is 176 blocks ahead of a player along their facing axis,
        // or at the source position for non-players, one block below the heightmap surface.
        if (center == null) { ServerPlayer player = source.m_230896_(); Vec3 p = source.m_81371_(); if (player != null) { Direction d = player.m_6350_(); p = p.m_82520_(d.m_122429_() * 176, 0, d.m_122431_() * 176); } int x = (int)Math.floor(p.f_82479_), z = (int)Math.floor(p.f_82481_); center = new BlockPos(x, source.m_81372_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1, z); }
        // Requires 24 blocks above the center to stay inside the level's height range.
        if (center.m_123342_() < source.m_81372_().m_141937_() || center.m_123342_() + 24 >= source.m_81372_().m_151558_()) { source.m_81352_(Component.m_237113_("The neighborhood does not fit at this height.")); return 0; }
        // Shifting back 128 on x and z puts the center in the middle of the 256-block square.
        BlockPos origin = center.m_7918_(-SIDE * LOT / 2, 0, -SIDE * LOT / 2); jobs.add(new Job(source, origin));
        source.m_288197_(() -> Component.m_237113_("Building a 256 x 256 neighborhood with 64 houses, streets, gardens and streetlights at " + origin.m_123344_() + ". Construction is spread across ticks. Use /cathat neighborhood cancel to stop."), false); return 1;
    }
    static boolean placePlot(ServerLevel level, BlockPos origin, int variant) {
        // Variants cycle through the three names, so plot 4 uses NAMES[1].
        Optional<StructureTemplate> t = level.m_215082_().m_230407_(new ResourceLocation("cathat", "neighborhood_" + CatStructures.NAMES[variant % CatStructures.NAMES.length]));
        if (t.isEmpty()) return false;
        boolean placed = t.get().m_230328_(level, origin, origin, new StructurePlaceSettings().m_74392_(true).m_74383_(new BlockIgnoreProcessor(List.of(Blocks.f_50678_))), level.m_213780_(), 2);
        // clear the block at the middle of each plot edge
        if (placed) for (int[] p : new int[][]{{0,2,16},{31,2,16},{16,2,0},{16,2,31}}) level.m_7731_(origin.m_7918_(p[0],p[1],p[2]), Blocks.f_50016_.m_49966_(), 2);
        return placed;
    }
    static void stopped(ServerStoppedEvent event) { jobs.clear(); ticks=0; }
    static void tick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || jobs.isEmpty() || (++ticks % 2) != 0) return;
        // A plot starting at x = 10 covers x 10 to 41, chunks 0 to 2, so spanX is 3; a
        // chunk-aligned start such as -128 gives spanX 2, so such a plot takes four loading steps
        // and one placing step.
        Job job = jobs.get(0); BlockPos at = plotOrigin(job.origin, job.plot); int minX=at.m_123341_()>>4,minZ=at.m_123343_()>>4,spanX=((at.m_123341_()+LOT-1)>>4)-minX+1,spanZ=((at.m_123343_()+LOT-1)>>4)-minZ+1;
        // load one chunk of the plot per step before placing it
        if (job.chunk < spanX*spanZ) { job.level.m_6325_(minX + job.chunk%spanX, minZ + job.chunk/spanX); job.chunk++; return; }
        // A failed placement drops the job, so the next queued level's job starts on a later step.
        if (!placePlot(job.level, at, job.plot)) { job.source.m_81352_(Component.m_237113_("Neighborhood placement failed; construction stopped.")); jobs.remove(0); return; }
        // Progress is reported after every eighth plot, that is after each full row.
        job.plot++; job.chunk=0; if (job.plot % SIDE == 0) job.source.m_288197_(() -> Component.m_237113_("Neighborhood: " + job.plot + " / " + HOUSES + " houses built."), false);
        if (job.plot >= HOUSES) { job.source.m_288197_(() -> Component.m_237113_("The huge Cat neighborhood is complete."), false); jobs.remove(0); }
    }
}
