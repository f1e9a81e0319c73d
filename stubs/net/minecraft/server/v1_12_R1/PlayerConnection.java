// Stand-in for the Minecraft server internals (1.12, v1_12_R1) that the plug-in reaches by reflection.
// A player's connection: keeps and prints each packet sent to the player.
package net.minecraft.server.v1_12_R1;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class PlayerConnection {

    private final String name;
    private final List<Packet> packets = new ArrayList<>();

    public PlayerConnection(String name) {
        this.name = name;
    }

    public void sendPacket(Packet packet) {
        // Records and prints the packet instead of sending it over the network.
        packets.add(packet);
        System.out.println("[" + name + "] packet: " + ChatColor.stripColor(packet.toString()));
    }

    public List<Packet> getPackets() {
        return packets;
    }
}
