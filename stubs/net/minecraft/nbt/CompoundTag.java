// Stand-in for Minecraft's CompoundTag (host API, not rebuilt): named values in a map; a missing one reads as 0/false.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new HashMap<>();

    public void putInt(String key, int value) { values.put(key, value); }
    public int getInt(String key) { return values.get(key) instanceof Integer i ? i : 0; }
    public void putBoolean(String key, boolean value) { values.put(key, value); }
    public boolean getBoolean(String key) { return values.get(key) instanceof Boolean b && b; }
}
