// Stand-in for the Paper server API (not the real thing): see README.md.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** The server broadcasts the join message after the handlers; null sends none. */
public class PlayerJoinEvent extends PlayerEvent {
    private String joinMessage;

    public PlayerJoinEvent(Player player, String joinMessage) {
        super(player);
        this.joinMessage = joinMessage;
    }

    public String getJoinMessage() {
        return joinMessage;
    }

    public void setJoinMessage(String joinMessage) {
        this.joinMessage = joinMessage;
    }
}
