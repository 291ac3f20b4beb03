// Stand-in for Minecraft 1.20.1's StructurePiece (stubs/, see README): one template of a planned structure.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;
import net.minecraft.world.phys.AABB;

public record StructurePiece(StructureTemplate template, BlockPos origin, int depth) {
    /** On block faces: a 32-wide lot at x 0 spans 0 to 32, so the next lot at 32 touches it without overlapping. */
    public AABB box() {
        Vec3i size = template.m_163801_();
        return new AABB(origin.m_123341_(), origin.m_123342_(), origin.m_123343_(), origin.m_123341_() + size.m_123341_(), origin.m_123342_() + size.m_123342_(), origin.m_123343_() + size.m_123343_());
    }
}
