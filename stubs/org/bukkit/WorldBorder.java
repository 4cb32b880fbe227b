// Stand-in for the Paper server API (not the real thing): see README.md.
package org.bukkit;

/** Each change is printed on the console, which is where tests read it. */
public class WorldBorder {
    private final Server server;
    private final String worldName;

    WorldBorder(Server server, String worldName) {
        this.server = server;
        this.worldName = worldName;
    }

    private void changed(String what) {
        server.log("[border " + worldName + "] " + what);
    }

    public void setSize(double size) {
        changed("size " + size);
    }

    public void setSize(double size, long seconds) {
        changed("size " + size + " over " + seconds + " s");
    }

    public void setCenter(double x, double z) {
        changed("center " + x + ", " + z);
    }

    public void setDamageBuffer(double blocks) {
        changed("damage buffer " + blocks);
    }

    public void setDamageAmount(double damage) {
        changed("damage amount " + damage);
    }
}
