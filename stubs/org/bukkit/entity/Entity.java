// Stand-in for the Paper server API (not the real thing): see README.md.
package org.bukkit.entity;

public interface Entity {
}
