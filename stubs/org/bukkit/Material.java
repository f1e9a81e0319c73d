// Stand-in for the Bukkit server API (1.12): the materials the plug-in and the stand-in use.
package org.bukkit;

public enum Material {
    AIR, STONE, GOLD_PLATE, IRON_PLATE, BED, WOOD_DOOR, SKULL_ITEM
}
