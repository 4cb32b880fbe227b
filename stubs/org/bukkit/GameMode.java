// Stand-in for the Paper server API (not the real thing): see README.md.
package org.bukkit;

public enum GameMode {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR
}
