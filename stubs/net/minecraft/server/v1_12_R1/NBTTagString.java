// Stand-in for the Minecraft server internals (1.12, v1_12_R1) that the plug-in reaches by reflection.
package net.minecraft.server.v1_12_R1;

public class NBTTagString extends NBTBase {

    private final String data;

    public NBTTagString(String data) {
        this.data = data;
    }
}
