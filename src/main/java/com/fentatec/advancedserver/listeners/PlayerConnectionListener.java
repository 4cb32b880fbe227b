package com.fentatec.advancedserver.listeners;

import com.fentatec.advancedserver.AdvancedServerPlugin;
import com.fentatec.advancedserver.utils.MessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerConnectionListener implements Listener {

    private final AdvancedServerPlugin plugin;

    public PlayerConnectionListener(AdvancedServerPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Every join sets the join message and runs the console command "pvp on", whatever the game
     * state.
     */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();

        // Custom join message
        String joinMessage = plugin.getConfig().getString("player.join-message", "&7[&a+&7] %player%");
        // The placeholder is filled before colorizing. The default template is used when the
        // config key is absent.
        joinMessage = joinMessage.replace("%player%", player.getName());
        event.setJoinMessage(MessageUtils.colorize(joinMessage));

        // Enable PVP when a player joins
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "pvp on");

        // Freeze movement while players are invincible
        if (plugin.getGameManager().isInvincible()) {
            // Speed 0 holds the player in place during invincibility. The unfreeze restores the
            // speeds of everyone online then.
            player.setWalkSpeed(0);
            player.setFlySpeed(0);
        } else {
            // Someone who left while frozen missed the unfreeze
            plugin.getGameManager().restoreMissedMobility(player);
        }
    }

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        Player player = event.getPlayer();

        // Custom quit message
        String quitMessage = plugin.getConfig().getString("player.quit-message", "&7[&c-&7] %player%");
        // Same placeholder rules as the join message.
        quitMessage = quitMessage.replace("%player%", player.getName());
        event.setQuitMessage(MessageUtils.colorize(quitMessage));
    }
}
