// Stand-in for the Minecraft server internals (1.12, v1_12_R1) that the plug-in reaches by reflection.
// An entity with an id of its own, a position and a custom name; the setters the plug-in calls
// are declared here, where it looks for them.
package net.minecraft.server.v1_12_R1;

public class Entity {

    private static int nextId = 1;

    private final int id = nextId++;
    final World world;
    /**
     * Final in this stub, whereas the real entity's position can change.
     */
    final double locX, locY, locZ;
    String customName;
    boolean customNameVisible, noGravity, invisible;

    public Entity(World world, double x, double y, double z) {
        this.world = world;
        this.locX = x;
        this.locY = y;
        this.locZ = z;
    }

    public int getId() {
        return id;
    }

    public void setCustomName(String name) {
        this.customName = name;
    }

    public void setCustomNameVisible(boolean visible) {
        this.customNameVisible = visible;
    }

    public void setNoGravity(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public void setInvisible(boolean invisible) {
        this.invisible = invisible;
    }
}
