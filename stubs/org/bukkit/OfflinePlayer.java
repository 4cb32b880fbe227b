// Stand-in for the Paper server API (not the real thing): see README.md.
package org.bukkit;

/** A player known to the server, online or not. */
public interface OfflinePlayer {
    String getName();
}
