// Stand-in for the Paper server API (not the real thing): see README.md.
package org.bukkit;

/** Only the materials that config.yml lists. */
public enum Material {
    BEDROCK, BARRIER, TNT, OBSIDIAN
}
