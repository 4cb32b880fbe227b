// Stand-in for the Paper server API (not the real thing): see README.md.
package org.bukkit;

/** The ordinary blocks a player breaks and places, named as the real enum names them. */
public enum Material {
    BEDROCK, BARRIER, TNT, OBSIDIAN,
    STONE, COBBLESTONE, DIRT, GRASS_BLOCK, SAND, GRAVEL, OAK_LOG, OAK_PLANKS, GLASS,
    IRON_BLOCK, GOLD_BLOCK, DIAMOND_BLOCK
}
