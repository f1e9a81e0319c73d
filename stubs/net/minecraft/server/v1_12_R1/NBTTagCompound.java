// Stand-in for the Minecraft server internals (1.12, v1_12_R1) that the plug-in reaches by reflection.
package net.minecraft.server.v1_12_R1;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTTagCompound extends NBTBase {

    private final Map<String, NBTBase> map = new LinkedHashMap<>();

    public void set(String key, NBTBase value) {
        map.put(key, value);
    }
}
