// Stand-in for the Paper server API (not the real thing): see README.md.
package org.bukkit;

public class World {
    private final String name;
    private final WorldBorder worldBorder;

    World(Server server, String name) {
        this.name = name;
        this.worldBorder = new WorldBorder(server, name);
    }

    public String getName() {
        return name;
    }

    public WorldBorder getWorldBorder() {
        return worldBorder;
    }
}
