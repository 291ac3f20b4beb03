// Stand-in for Forge 47's EntityAttributeCreationEvent (stubs/, see README).
package net.minecraftforge.event.entity;

import java.util.Map;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    private final Map<EntityType<?>, AttributeSupplier> sink;

    public EntityAttributeCreationEvent(Map<EntityType<?>, AttributeSupplier> sink) { this.sink = sink; }

    /**
     * Forge throws for a type with vanilla attributes; no check here.
     */
    public void put(EntityType<? extends LivingEntity> type, AttributeSupplier attributes) { sink.put(type, attributes); }
}
