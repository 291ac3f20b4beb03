// Stand-in for Forge 47's ForgeRegistries (stubs/, see README).
package net.minecraftforge.registries;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;

public class ForgeRegistries {
    /**
     * These start empty here, without the vanilla entries Forge's registries hold.
     */
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new IForgeRegistry<>();
    public static final IForgeRegistry<SoundEvent> SOUND_EVENTS = new IForgeRegistry<>();
    public static final IForgeRegistry<Item> ITEMS = new IForgeRegistry<>();
}
