// Stand-in for the Minecraft server internals (1.12, v1_12_R1) that the plug-in reaches by reflection.
package net.minecraft.server.v1_12_R1;

public class PacketPlayOutSpawnEntityLiving implements Packet {

    private final int id;
    private final String name;
    private final double x, y, z;

    public PacketPlayOutSpawnEntityLiving(EntityLiving entity) {
        this.id = entity.getId();
        this.name = entity.customName == null ? "" : entity.customName;
        this.x = entity.locX;
        this.y = entity.locY;
        this.z = entity.locZ;
    }

    public int getId() {
        return id;
    }

    /**
     * The real packet has no such getter; it carries the name as metadata.
     */
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "spawn id=" + id + " name=" + name + " at " + x + " " + y + " " + z;
    }
}
