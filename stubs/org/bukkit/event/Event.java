// Stand-in for the Paper server API (not the real thing): see README.md.
package org.bukkit.event;

/** Base of all events; only those that implement Cancellable are meant to be cancelled. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
