// Stand-in for Minecraft 1.20.1's BlockPosArgument (stubs/, see README): three numbers, each absolute or ~relative.
package net.minecraft.commands.arguments.coordinates;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

public class BlockPosArgument implements ArgumentType<BlockPosArgument.Coordinates> {
    /** "~2" at source x 10.5 gives 12.5, floored to block 12; "7" gives 7. */
    public record Coordinates(double[] values, boolean[] relative) {
        BlockPos resolve(Vec3 from) {
            double[] base = {from.f_82479_, from.f_82480_, from.f_82481_};
            double[] at = new double[3];
            for (int i = 0; i < 3; i++) at[i] = values[i] + (relative[i] ? base[i] : 0);
            return BlockPos.m_274561_(at[0], at[1], at[2]);
        }
    }
    public static BlockPosArgument m_118239_() { return new BlockPosArgument(); }
    /**
     * No ^ local coordinates are read, which the game's block position argument also accepts.
     */
    @Override public Coordinates parse(StringReader reader) throws CommandSyntaxException {
        double[] values = new double[3];
        boolean[] relative = new boolean[3];
        for (int i = 0; i < 3; i++) {
            if (i > 0) { if (!reader.canRead() || reader.peek() != ' ') throw new CommandSyntaxException("Incomplete (expected 3 coordinates)"); reader.skip(); }
            StringBuilder token = new StringBuilder();
            while (reader.canRead() && reader.peek() != ' ') { token.append(reader.peek()); reader.skip(); }
            String text = token.toString();
            relative[i] = text.startsWith("~");
            if (relative[i]) text = text.substring(1);
            // Any number parses, so absolute 7.5 resolves to block 7, where the game's block
            // positions take only whole absolute numbers.
            try { values[i] = text.isEmpty() && relative[i] ? 0 : Double.parseDouble(text); }
            catch (NumberFormatException e) { throw new CommandSyntaxException("Expected a coordinate but got '" + token + "'"); }
        }
        return new Coordinates(values, relative);
    }
    /** The position as typed, loaded or not: /tp uses it. */
    public static BlockPos blockPos(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, Coordinates.class).resolve(context.getSource().m_81371_());
    }
    public static BlockPos m_118242_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        BlockPos pos = blockPos(context, name);
        var level = context.getSource().m_81372_();
        if (!level.m_46805_(pos)) throw new CommandSyntaxException("That position is not loaded");
        if (pos.m_123342_() < level.m_141937_() || pos.m_123342_() >= level.m_151558_()) throw new CommandSyntaxException("That position is out of this world");
        return pos;
    }
}
