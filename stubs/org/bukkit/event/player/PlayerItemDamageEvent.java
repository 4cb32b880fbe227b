// Stand-in for the Paper server API (not the real thing): see README.md.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** An item of the player's would lose durability. */
public class PlayerItemDamageEvent extends PlayerEvent implements Cancellable {
    public PlayerItemDamageEvent(Player player) {
        super(player);
    }
}
