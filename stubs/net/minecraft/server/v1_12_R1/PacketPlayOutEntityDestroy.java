// Stand-in for the Minecraft server internals (1.12, v1_12_R1) that the plug-in reaches by reflection.
package net.minecraft.server.v1_12_R1;

import java.util.Arrays;

public class PacketPlayOutEntityDestroy implements Packet {

    private final int[] ids;

    public PacketPlayOutEntityDestroy(int[] ids) {
        this.ids = ids.clone();
    }

    public int[] getIds() {
        return ids.clone();
    }

    @Override
    public String toString() {
        return "destroy ids=" + Arrays.toString(ids);
    }
}
