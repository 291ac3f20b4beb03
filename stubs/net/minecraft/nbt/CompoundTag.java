// Stand-in for Minecraft 1.20.1's CompoundTag (stubs/, see README): named values kept by type.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();
    /** Missing or differently typed keys read as the type's zero, e.g. getInt of a string gives 0. */
    private <T> T get(String key, Class<T> type, T zero) { Object v = values.get(key); return type.isInstance(v) ? type.cast(v) : zero; }
    public boolean m_128441_(String key) { return values.containsKey(key); }
    public void m_128405_(String key, int v) { values.put(key, v); }
    /**
     * Only an Integer reads back here, while Minecraft's getInt reads any numeric tag, so a stored
     * double gives its int value there and 0 here.
     */
    public int m_128451_(String key) { return get(key, Integer.class, 0); }
    public void m_128379_(String key, boolean v) { values.put(key, v); }
    public boolean m_128471_(String key) { return get(key, Boolean.class, false); }
    public void m_128359_(String key, String v) { values.put(key, v); }
    public String m_128461_(String key) { return get(key, String.class, ""); }
    public void m_128347_(String key, double v) { values.put(key, v); }
    public double m_128459_(String key) { return get(key, Double.class, 0d); }
    public void m_128362_(String key, UUID v) { values.put(key, v); }
    public boolean m_128403_(String key) { return values.get(key) instanceof UUID; }
    public UUID m_128342_(String key) { return get(key, UUID.class, null); }
    public void put(String key, CompoundTag v) { values.put(key, v); }
    public CompoundTag getCompound(String key) { return get(key, CompoundTag.class, new CompoundTag()); }
}
