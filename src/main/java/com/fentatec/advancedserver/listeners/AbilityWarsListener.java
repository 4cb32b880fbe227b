package com.fentatec.advancedserver.listeners;

import com.fentatec.advancedserver.AdvancedServerPlugin;

import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

/**
 * Forwards player events to the ability-wars manager and keeps eliminated or spectating players in
 * spectator mode while a game is active.
 */
public class AbilityWarsListener implements Listener {

    private final AdvancedServerPlugin plugin;

    public AbilityWarsListener(AdvancedServerPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * Handle player disconnect
     */
    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        plugin.getAbilityWarsManager().handlePlayerQuit(event.getPlayer());
    }

    /**
     * Handle player join
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Registered at HIGHEST, so it runs after lower-priority join listeners. Outside an active
        // game a join is ignored here.
        Player player = event.getPlayer();

        if (plugin.getAbilityWarsManager().isGameActive()) {
            UUID playerId = player.getUniqueId();

            // Players neither eliminated, spectating nor back from a disconnect join an active
            // game as spectators
            if (!plugin.getAbilityWarsManager().isPlayerEliminated(playerId) &&
                    !plugin.getAbilityWarsManager().isPlayerSpectator(playerId) &&
                    !plugin.getAbilityWarsManager().isPlayerDisconnected(playerId)) {

                // Force spectator mode
                player.setGameMode(GameMode.SPECTATOR);

                // Delay the handlePlayerJoin call
                plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
                    // The mode is already spectator, so the newcomer cannot play during the 5-tick
                    // (quarter-second) wait before the manager takes over.
                    plugin.getAbilityWarsManager().handlePlayerJoin(player);
                }, 5L);
            } else {
                // Eliminated, spectating or returning player joining
                plugin.getAbilityWarsManager().handlePlayerJoin(player);
            }
        }
    }

    /**
     * Handle player death
     */
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        if (event.getEntity() instanceof Player) {
            plugin.getAbilityWarsManager().handlePlayerDeath(event.getEntity());
        }
    }

    /**
     * Handle player respawn
     */
    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent event) {
        Player player = event.getPlayer();

        // If the player is eliminated or spectator, set them to spectator
        if (plugin.getAbilityWarsManager().isGameActive() &&
                (plugin.getAbilityWarsManager().isPlayerEliminated(player.getUniqueId()) ||
                        plugin.getAbilityWarsManager().isPlayerSpectator(player.getUniqueId()))) {

            // Set spectator mode after a short delay
            plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
                // Applied 5 ticks after the respawn rather than inside the event, so it takes
                // effect once the respawn has gone through.
                player.setGameMode(GameMode.SPECTATOR);
            }, 5L);
        }
    }

    /**
     * Handle world change
     */
    @EventHandler
    public void onPlayerChangeWorld(PlayerChangedWorldEvent event) {
        plugin.getAbilityWarsManager().handleWorldChange(event);
    }

    /**
     * Handle GameMode change to prevent eliminated players from changing mode
     */
    @EventHandler(priority = EventPriority.MONITOR)
    public void onPlayerGameModeChange(PlayerGameModeChangeEvent event) {
        // MONITOR runs after every other listener. Instead of cancelling the change, this handler
        // reapplies spectator mode one tick later.
        Player player = event.getPlayer();

        if (plugin.getAbilityWarsManager().isGameActive()) {
            UUID playerId = player.getUniqueId();

            // Always force spectator mode for eliminated or spectating players
            if ((plugin.getAbilityWarsManager().isPlayerEliminated(playerId) ||
                    plugin.getAbilityWarsManager().isPlayerSpectator(playerId)) &&
                    event.getNewGameMode() != GameMode.SPECTATOR) {

                // Reapply spectator mode a tick later
                plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
                    // This change fires the event again, but the new mode is SPECTATOR, which
                    // fails the check above, so it does not loop.
                    player.setGameMode(GameMode.SPECTATOR);
                    player.sendMessage(ChatColor.YELLOW + "게임 중에는 관전자 모드만 사용할 수 있습니다.");
                }, 1L);
            }
        }
    }
}
