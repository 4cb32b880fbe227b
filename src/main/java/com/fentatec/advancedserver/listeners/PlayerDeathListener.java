/*
 * Replaces each player death message with a template from the config. The killed template is used
 * when the victim has a killing player, and the natural template otherwise. One second later, the
 * game manager is asked to check whether someone has won.
 */
package com.fentatec.advancedserver.listeners;

import com.fentatec.advancedserver.AdvancedServerPlugin;
import com.fentatec.advancedserver.utils.MessageUtils;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;

public class PlayerDeathListener implements Listener {

    private final AdvancedServerPlugin plugin;

    public PlayerDeathListener(AdvancedServerPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent event) {
        Player victim = event.getEntity();
        // getKiller() is null unless another player killed the victim, for example after a fall or
        // a mob attack.
        Player killer = victim.getKiller();

        // Set custom death message
        if (killer != null) {
            String deathMessage = plugin.getConfig().getString(
                    "player.death-message-killed",
                    "&c%attacker% &4-> &a%victim%"
            );
            // With the default template, killer A and victim B give "&cA &4-> &aB", which is then
            // colourised.
            deathMessage = deathMessage.replace("%attacker%", killer.getName())
                    .replace("%victim%", victim.getName());
            event.setDeathMessage(MessageUtils.colorize(deathMessage));
        } else {
            String deathMessage = plugin.getConfig().getString(
                    "player.death-message-natural",
                    "&a%victim% &7이(가) 죽었습니다."
            );
            // Only %victim% is replaced here, so an %attacker% placeholder in the natural template
            // would stay as literal text.
            deathMessage = deathMessage.replace("%victim%", victim.getName());
            event.setDeathMessage(MessageUtils.colorize(deathMessage));
        }

        // Check for victory after a short delay
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // This runs 20 ticks (about one second) after the death, after every handler for this
            // death event has finished.
            plugin.getGameManager().checkVictory();
        }, 20L);
    }
}
