// Stand-in for the Minecraft server internals (1.12, v1_12_R1) that the plug-in reaches by reflection.
package net.minecraft.server.v1_12_R1;

public class EntityPlayer {

    public final PlayerConnection playerConnection;

    public EntityPlayer(String name) {
        this.playerConnection = new PlayerConnection(name);
    }
}
