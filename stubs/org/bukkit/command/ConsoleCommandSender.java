// Stand-in for the Paper server API (not the real thing): see README.md.
package org.bukkit.command;

import org.bukkit.ChatColor;
import org.bukkit.Server;

/** The server console: op, with every permission; what it is told is printed. */
public class ConsoleCommandSender implements CommandSender {
    private final Server server;

    public ConsoleCommandSender(Server server) {
        this.server = server;
    }

    @Override
    public String getName() {
        return "CONSOLE";
    }

    @Override
    public void sendMessage(String message) {
        server.log(ChatColor.stripColor(message));
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public boolean hasPermission(String permission) {
        return true;
    }
}
