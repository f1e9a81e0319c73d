// Stand-in for the server's own Player (CraftBukkit 1.12, v1_12_R1): keeps and prints the
// messages it gets; an operator, or a player granted a node, has that permission.
package org.bukkit.craftbukkit.v1_12_R1.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_12_R1.EntityPlayer;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.PlayerInventory;

public class CraftPlayer implements Player {

    private final String name;
    private final EntityPlayer handle;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Set<String> permissions = new HashSet<>();
    private final List<String> messages = new ArrayList<>();
    private Location location;
    private boolean op, flying, allowFlight;

    public CraftPlayer(String name, Location location) {
        this.name = name;
        this.location = location;
        this.handle = new EntityPlayer(name);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    public List<String> getMessages() {
        return messages;
    }

    public void addPermission(String node) {
        permissions.add(node);
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    @Override
    public void sendMessage(String message) {
        String text = ChatColor.stripColor(message);
        messages.add(text);
        System.out.println("[" + name + "] " + text);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public boolean hasPermission(String node) {
        // An operator has every node here, whereas on a server a permission declared with default
        // false is not granted to operators.
        return op || permissions.contains(node);
    }

    public String getName() {
        return name;
    }

    // As on a server in offline mode, the id is made from the name.
    @Override
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public World getWorld() {
        return location.getWorld();
    }

    @Override
    public Location getLocation() {
        return location.clone();
    }

    @Override
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }

    @Override
    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public boolean isFlying() {
        return flying;
    }

    @Override
    public void setFlying(boolean value) {
        // Asking to fly without allowed flight is silently ignored here, whereas CraftBukkit
        // throws IllegalArgumentException.
        this.flying = value && allowFlight;
    }

    @Override
    public void setAllowFlight(boolean flight) {
        this.allowFlight = flight;
        this.flying = flying && flight;
    }
}
