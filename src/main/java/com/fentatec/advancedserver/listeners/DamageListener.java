/*
 * Cancels each damage event that hits a player while the game manager reports invincibility; this
 * listener leaves damage to other entities alone.
 */
package com.fentatec.advancedserver.listeners;

import com.fentatec.advancedserver.AdvancedServerPlugin;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

/**
 * Players take no damage while the game manager holds them invincible.
 */
public class DamageListener implements Listener {

    private final AdvancedServerPlugin plugin;

    public DamageListener(AdvancedServerPlugin plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onDamage(EntityDamageEvent event) {
        // The flag is read at each event, so invincibility takes effect on the next hit after it
        // is switched on or off.
        if (event.getEntity() instanceof Player && plugin.getGameManager().isInvincible()) {
            event.setCancelled(true);
        }
    }
}
