// Stand-in for the Minecraft server internals (1.12, v1_12_R1) that the plug-in reaches by reflection.
package net.minecraft.server.v1_12_R1;

public class EntityArmorStand extends EntityLiving {

    private boolean marker, small;

    public EntityArmorStand(World world, double x, double y, double z) {
        super(world, x, y, z);
    }

    public void setMarker(boolean marker) {
        this.marker = marker;
    }

    public void setSmall(boolean small) {
        this.small = small;
    }
}
