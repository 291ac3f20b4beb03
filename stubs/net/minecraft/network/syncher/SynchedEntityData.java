// Stand-in for Minecraft 1.20.1's SynchedEntityData (stubs/, see README): values that tell their entity when they change.
package net.minecraft.network.syncher;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static int nextId;
    private final Entity entity;
    private final Map<EntityDataAccessor<?>, Object> values = new HashMap<>();
    public SynchedEntityData(Entity entity) { this.entity = entity; }
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) { return new EntityDataAccessor<>(nextId++); }
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) { values.put(key, value); }
    @SuppressWarnings("unchecked") public <T> T m_135370_(EntityDataAccessor<T> key) { return (T) values.get(key); }
    /** Only a real change reaches the entity, as a sync to the client would. */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        if (Objects.equals(values.put(key, value), value)) return;
        entity.m_7350_(key);
    }
    /** Each value goes to the client copy's data, so only those that changed reach its m_7350_. */
    @SuppressWarnings("unchecked") public void trackTo(SynchedEntityData copy) { values.forEach((key, value) -> copy.m_135381_((EntityDataAccessor<Object>) key, value)); }
}
