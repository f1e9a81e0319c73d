// Stand-in for the Minecraft server internals (1.12, v1_12_R1) that the plug-in reaches by reflection.
package net.minecraft.server.v1_12_R1;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {

    private final List<NBTBase> list = new ArrayList<>();

    public void add(NBTBase value) {
        list.add(value);
    }
}
