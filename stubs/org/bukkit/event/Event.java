// Stand-in for the Bukkit server API (1.12): something that happened, handed to the listeners.
// The cancelled flag counts only for events that are Cancellable.
package org.bukkit.event;

public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        this.cancelled = cancel;
    }
}
