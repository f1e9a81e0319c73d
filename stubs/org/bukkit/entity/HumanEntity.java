// Stand-in for the Bukkit server API (1.12): a human in the world, such as a player.
package org.bukkit.entity;

public interface HumanEntity {
}
