// Stand-in for Minecraft 1.20.1's StructureSet (stubs/, see README): structures that share one placement.
package net.minecraft.world.level.levelgen.structure;

/** Only registered: the stand-in places no structures by itself, so neither members nor placement are kept. */
public class StructureSet {
}
