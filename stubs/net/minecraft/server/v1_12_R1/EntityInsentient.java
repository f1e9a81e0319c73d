// Stand-in for the Minecraft server internals (1.12, v1_12_R1) that the plug-in reaches by reflection.
package net.minecraft.server.v1_12_R1;

public class EntityInsentient extends EntityLiving {

    public EntityInsentient(World world, double x, double y, double z) {
        super(world, x, y, z);
    }
}
