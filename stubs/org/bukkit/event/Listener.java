// Stand-in for the Bukkit server API (1.12): a class whose @EventHandler methods get events.
package org.bukkit.event;

public interface Listener {
}
