// Stand-in for Minecraft 1.20.1's Commands (stubs/, see README): the dispatcher, with the host's /tp, /setblock, /summon, /gamemode, /difficulty and /kill.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    /** The rest of the word up to a space, such as minecraft:oak_door[half=upper]. */
    private static final ArgumentType<String> TOKEN = reader -> {
        StringBuilder token = new StringBuilder();
        while (reader.canRead() && reader.peek() != ' ') { token.append(reader.peek()); reader.skip(); }
        return token.toString();
    };

    public Commands() {
        // /tp takes a block position here, where the game's /tp takes exact coordinates or a
        // target entity.
        dispatcher.register(m_82127_("tp").then(m_82129_("pos", BlockPosArgument.m_118239_()).executes(c -> {
            Vec3 to = Vec3.m_82539_(BlockPosArgument.blockPos(c, "pos"));
            var player = c.getSource().m_81375_();
            player.m_7678_(to.f_82479_, to.f_82480_, to.f_82481_, player.getYRot(), player.m_146909_());
            player.m_20256_(Vec3.f_82478_);
            c.getSource().m_288197_(() -> Component.m_237113_("Teleported " + player.name() + " to " + to), false);
            return 1;
        })));
        // There is no destroy, keep or replace mode, which the game's /setblock accepts after the
        // block.
        dispatcher.register(m_82127_("setblock").then(m_82129_("pos", BlockPosArgument.m_118239_()).then(m_82129_("block", TOKEN).executes(c -> {
            BlockPos pos = BlockPosArgument.m_118242_(c, "pos");
            c.getSource().m_81372_().m_7731_(pos, parseState(c.getArgument("block", String.class)), 3);
            c.getSource().m_288197_(() -> Component.m_237113_("Changed the block at " + pos.m_123344_()), false);
            return 1;
        }))));
        var summon = m_82127_("summon").then(m_82129_("entity", TOKEN).executes(c -> summon(c, c.getSource().m_81371_()))
                .then(m_82129_("pos", BlockPosArgument.m_118239_()).executes(c -> summon(c, Vec3.m_82539_(BlockPosArgument.m_118242_(c, "pos"))))));
        // The game modes and difficulties are literals, so any other word is an unknown command.
        var gamemode = m_82127_("gamemode");
        // Adventure is left out, though the game's /gamemode accepts it, and no target player can
        // be named.
        for (String mode : List.of("survival", "creative", "spectator")) gamemode.then(m_82127_(mode).executes(c -> {
            c.getSource().m_81375_().gameMode = mode;
            c.getSource().m_288197_(() -> Component.m_237113_("Set own game mode to " + mode), false);
            return 1;
        }));
        // A bare /difficulty has no executes here, where the game's reports the current
        // difficulty.
        var difficulty = m_82127_("difficulty");
        for (Difficulty d : Difficulty.values()) difficulty.then(m_82127_(d.name().toLowerCase(Locale.ROOT)).executes(c -> {
            c.getSource().m_81372_().difficulty = d;
            c.getSource().m_288197_(() -> Component.m_237113_("The difficulty has been set to " + d.name().toLowerCase(Locale.ROOT)), false);
            return 1;
        }));
        // "@e[type=cathat:cat]" is every entity of that type; no target is the player.
        var kill = m_82127_("kill").executes(c -> kill(c, List.of(c.getSource().m_81375_()))).then(m_82129_("targets", TOKEN).executes(c -> {
            EntityType<?> type = EntityType.byId(c.getArgument("targets", String.class).replaceAll("^@e\\[type=(.+)]$", "$1"));
            List<LivingEntity> found = new ArrayList<>();
            // Only living entities are collected, where the game's /kill takes entities of any
            // kind.
            for (Entity e : c.getSource().m_81372_().m_8583_()) if (e.getType() == type && e instanceof LivingEntity living) found.add(living);
            return kill(c, found);
        }));
        for (var command : List.of(summon, gamemode, difficulty, kill)) dispatcher.register(command);
    }
    /** Each target dies as from damage beyond any health; none found fails the command. */
    private static int kill(CommandContext<CommandSourceStack> c, List<? extends LivingEntity> targets) throws CommandSyntaxException {
        if (targets.isEmpty()) throw new CommandSyntaxException("No entity was found");
        // Targets take damage through hurt here, while the game's /kill calls kill() on each
        // entity.
        for (LivingEntity e : targets) e.hurt(new DamageSource(), Float.MAX_VALUE);
        c.getSource().m_288197_(() -> Component.m_237113_("Killed " + targets.size() + " entities"), false);
        return targets.size();
    }
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) { return LiteralArgumentBuilder.literal(name); }
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }
    public CommandDispatcher<CommandSourceStack> m_82094_() { return dispatcher; }

    /** "oak_door[half=upper,open=true]" gives the oak door's default state with those two values set. */
    public static BlockState parseState(String text) throws CommandSyntaxException {
        int bracket = text.indexOf('[');
        BlockState state = Blocks.byId(bracket < 0 ? text : text.substring(0, bracket)).m_49966_();
        if (bracket < 0) return state;
        try {
            for (String pair : text.substring(bracket + 1, text.length() - 1).split(","))
                if (!pair.isBlank()) state = state.with(pair.substring(0, pair.indexOf('=')).trim(), pair.substring(pair.indexOf('=') + 1).trim());
        } catch (RuntimeException e) { throw new CommandSyntaxException("Invalid block state " + text + ": " + e.getMessage()); }
        return state;
    }
    /** A join that the world refuses, as the Cat's indoor rule does, fails the command. */
    private static int summon(CommandContext<CommandSourceStack> c, Vec3 at) throws CommandSyntaxException {
        EntityType<?> type = EntityType.byId(c.getArgument("entity", String.class));
        if (type == null) throw new CommandSyntaxException("Can't find element '" + c.getArgument("entity", String.class) + "' of type 'minecraft:entity_type'");
        Entity e = type.m_20615_(c.getSource().m_81372_());
        e.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, 0, 0);
        if (!c.getSource().m_81372_().m_7967_(e)) throw new CommandSyntaxException("Unable to summon entity");
        c.getSource().m_288197_(() -> Component.m_237113_("Summoned new " + type.getId()), false);
        return 1;
    }
}
