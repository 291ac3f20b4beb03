// Stand-in for Minecraft 1.20.1's StructurePlaceSettings (stubs/, see README).
package net.minecraft.world.level.levelgen.structure.templatesystem;

import java.util.ArrayList;
import java.util.List;

public class StructurePlaceSettings {
    final List<StructureProcessor> processors = new ArrayList<>();
    /** Templates here carry no entities, so there are none to ignore. */
    public StructurePlaceSettings m_74392_(boolean ignoreEntities) { return this; }
    public StructurePlaceSettings m_74383_(StructureProcessor processor) { processors.add(processor); return this; }
}
