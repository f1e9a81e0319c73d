// Stand-in for the server's own World (CraftBukkit 1.12, v1_12_R1): blocks are kept per
// coordinate, AIR until set; getHandle gives the server-side world.
package org.bukkit.craftbukkit.v1_12_R1;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.server.v1_12_R1.WorldServer;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

public class CraftWorld implements World {

    private final WorldServer handle;
    private final Map<String, Block> blocks = new HashMap<>();

    public CraftWorld(String name) {
        this.handle = new WorldServer(name);
    }

    public WorldServer getHandle() {
        return handle;
    }

    @Override
    public String getName() {
        return handle.getName();
    }

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, key -> new Block(this, x, y, z));
    }

    @Override
    public Block getBlockAt(Location location) {
        return getBlockAt(location.getBlockX(), location.getBlockY(), location.getBlockZ());
    }
}
