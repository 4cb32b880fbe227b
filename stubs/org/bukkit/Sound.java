// Stand-in for the Paper server API (not the real thing): see README.md.
package org.bukkit;

public enum Sound {
    BLOCK_BEACON_ACTIVATE, ENTITY_PLAYER_LEVELUP, ITEM_GOAT_HORN_SOUND_1
}
