/*
 * Static position checks used when placing and admitting the cat: whether no
 * MOTION_BLOCKING_NO_LEAVES heightmap surface lies above a spot, whether a full-height body fits
 * there, and a closeness test.
 */
package com.fenteria.cathat;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

final class CatExterior {
    /**
     * Samples the block 0.15 above position, so a position exactly on a floor's top reads as the
     * block above it. The heightmap value for that column must not be above that block's y.
     */
    static boolean outside(Level level, Vec3 position) {
        BlockPos pos = BlockPos.m_274446_(position.m_82520_(0, .15, 0));
        return level.m_46805_(pos)
                && level.m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, pos.m_123341_(), pos.m_123343_()) <= pos.m_123342_();
    }

    /**
     * The box is 0.75 wide and spans 0.02 to 3.1 above position, matching the sizes passed to the
     * entity builder in CatHat.
     */
    static boolean standingRoom(Level level, Vec3 position) {
        return level.m_45772_(new AABB(position.f_82479_ - .375, position.f_82480_ + .02,
                position.f_82481_ - .375, position.f_82479_ + .375, position.f_82480_ + 3.1,
                position.f_82481_ + .375));
    }

    static boolean approached(Vec3 cat, Vec3 player) {
        return cat.m_82557_(player) < 16;
    }
}
