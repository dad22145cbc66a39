// Stand-in of Minecraft's CompoundTag: named values, compounds and lists.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Tag tag) {
        values.put(key, tag);
    }

    public void putInt(String key, int value) {
        values.put(key, value);
    }

    public void putFloat(String key, float value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public int getInt(String key) {
        return values.get(key) instanceof Number n ? n.intValue() : 0;
    }

    public float getFloat(String key) {
        return values.get(key) instanceof Number n ? n.floatValue() : 0f;
    }

    public boolean getBoolean(String key) {
        return values.get(key) instanceof Boolean b && b;
    }

    public String getString(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public CompoundTag getCompound(String key) {
        return values.get(key) instanceof CompoundTag c ? c : new CompoundTag();
    }

    public ListTag getList(String key, int elementType) {
        return values.get(key) instanceof ListTag l ? l : new ListTag();
    }

    public boolean contains(String key) {
        return values.containsKey(key);
    }

    /**
     * Only the compound and int types are checked; any other type number matches any present
     * value, where Minecraft compares the stored tag's type.
     */
    public boolean contains(String key, int type) {
        Object value = values.get(key);
        return type == TAG_COMPOUND ? value instanceof CompoundTag : type == TAG_INT ? value instanceof Integer : value != null;
    }

    public void remove(String key) {
        values.remove(key);
    }

    /**
     * Nested compounds are replaced by copies, not merged into as Minecraft does.
     */
    public CompoundTag merge(CompoundTag other) {
        values.putAll(other.copy().values);
        return this;
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        values.forEach((k, v) -> copy.values.put(k, v instanceof Tag t ? t.copy() : v));
        return copy;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CompoundTag c && values.equals(c.values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
