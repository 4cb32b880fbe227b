// Stand-in for the Paper server API (not the real thing): see README.md.
package org.bukkit.command;

public interface CommandSender {
    String getName();

    void sendMessage(String message);

    boolean isOp();

    boolean hasPermission(String permission);
}
