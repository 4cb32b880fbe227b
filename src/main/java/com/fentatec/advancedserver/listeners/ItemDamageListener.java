package com.fentatec.advancedserver.listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerItemDamageEvent;

/**
 * Prevents items from taking durability loss
 */
public class ItemDamageListener implements Listener {

    /**
     * Cancel all item damage events to prevent durability loss
     */
    @EventHandler
    public void onItemDamage(PlayerItemDamageEvent event) {
        // Cancel the event to prevent durability loss
        event.setCancelled(true);
    }
}
