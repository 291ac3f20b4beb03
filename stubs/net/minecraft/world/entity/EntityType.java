// Stand-in for Minecraft 1.20.1's EntityType (stubs/, see README): an id, a size and a factory.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private static final Map<String, EntityType<?>> BY_ID = new HashMap<>();
    public static final EntityType<net.minecraft.world.entity.player.Player> PLAYER = Builder.<net.minecraft.world.entity.player.Player>m_20704_(null, MobCategory.MISC).m_20699_(.6f, 1.8f).m_20712_("minecraft:player");
    private final EntityFactory<T> factory;
    private final EntityDimensions dimensions;
    private final ResourceLocation id;
    private EntityType(EntityFactory<T> factory, EntityDimensions dimensions, String id) { this.factory = factory; this.dimensions = dimensions; this.id = new ResourceLocation(id); }
    public T m_20615_(Level level) { return factory.create(this, level); }
    public ResourceLocation getId() { return id; }
    public EntityDimensions dimensions() { return dimensions; }
    public static EntityType<?> byId(String id) { return BY_ID.get(new ResourceLocation(id).toString()); }

    public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(.6f, 1.8f);
        private Builder(EntityFactory<T> factory) { this.factory = factory; }
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory); }
        public Builder<T> m_20699_(float width, float height) { dimensions = EntityDimensions.m_20395_(width, height); return this; }
        /**
         * Tracking range and update interval are ignored, where Minecraft keeps them for how far
         * and how often clients get updates.
         */
        public Builder<T> m_20702_(int chunks) { return this; }
        public Builder<T> m_20717_(int ticks) { return this; }
        public EntityType<T> m_20712_(String id) {
            EntityType<T> type = new EntityType<>(factory, dimensions, id);
            // Building also registers the id for byId; Minecraft's build only makes the type.
            BY_ID.put(type.id.toString(), type);
            return type;
        }
    }
}
