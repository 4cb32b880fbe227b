// Stand-in for the Paper server API (not the real thing): see README.md.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerGameModeChangeEvent;

/** A player; whatever reaches the player is printed on the console under the player's name. */
public class Player implements CommandSender, OfflinePlayer, Entity {
    private final Server server;
    private final String name;
    private final UUID uniqueId;
    private boolean op;
    private GameMode gameMode = GameMode.SURVIVAL;
    private float walkSpeed = 0.2f;
    private float flySpeed = 0.1f;
    private Location location;
    private Player killer;

    public Player(Server server, String name, UUID uniqueId, Location location) {
        this.server = server;
        this.name = name;
        this.uniqueId = uniqueId;
        this.location = location;
    }

    private void receive(String what) {
        server.log("[" + name + "] " + ChatColor.stripColor(what));
    }

    @Override
    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    @Override
    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Permissions follow op, as plugin.yml gives them with default: op. */
    @Override
    public boolean hasPermission(String permission) {
        // Every permission follows op here, while Paper also honours each permission's declared
        // default and any granted attachments, so a permission with default true is held by
        // non-ops too.
        return op;
    }

    @Override
    public void sendMessage(String message) {
        receive(message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        receive("title: " + title + " / " + subtitle);
    }

    public void sendActionBar(String message) {
        receive("action bar: " + message);
    }

    public void playSound(Location at, Sound sound, float volume, float pitch) {
        receive("sound: " + sound + " " + volume + " " + pitch);
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    /** As the server does, a change fires PlayerGameModeChangeEvent, which may cancel it. */
    public void setGameMode(GameMode mode) {
        if (mode == gameMode) {
            return;
        }
        PlayerGameModeChangeEvent event = new PlayerGameModeChangeEvent(this, mode);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            gameMode = mode;
            receive("game mode: " + mode);
        }
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    /**
     * There is no range check here, unlike Paper, which throws for speeds outside -1 to 1;
     * setFlySpeed is the same.
     */
    public void setWalkSpeed(float speed) {
        walkSpeed = speed;
        receive("walk speed: " + speed);
    }

    public float getFlySpeed() {
        return flySpeed;
    }

    public void setFlySpeed(float speed) {
        flySpeed = speed;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }
}
