// Stand-in for the Bukkit server API (1.12): an event that a listener may cancel.
package org.bukkit.event;

public interface Cancellable {

    boolean isCancelled();

    void setCancelled(boolean cancel);
}
