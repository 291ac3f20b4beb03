// Stand-in for Forge 47's PlayerEvent (stubs/, see README).
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class PlayerEvent extends Event {
    private final Player player;

    PlayerEvent(Player player) { this.player = player; }

    public Player getEntity() { return player; }

    public static class Clone extends PlayerEvent {
        private final Player original;

        /** wasDeath isn't kept: the mod carries its timer over either way. */
        public Clone(Player newPlayer, Player oldPlayer, boolean wasDeath) { super(newPlayer); original = oldPlayer; }

        public Player getOriginal() { return original; }
    }
}
