/*
 * Runs an operator-only command that tells the plugin's world border manager to stop the border
 * and then confirms this to the sender. Anyone who is not an operator gets an error message, and
 * nothing is stopped.
 */
package com.fentatec.advancedserver.commands;

import com.fentatec.advancedserver.AdvancedServerPlugin;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class WorldBorderStopCommand implements CommandExecutor {

    private final AdvancedServerPlugin plugin;

    public WorldBorderStopCommand(AdvancedServerPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Check if sender has permission
        if (!sender.isOp()) {
            sender.sendMessage(ChatColor.RED + "이 명령어는 관리자만 사용할 수 있습니다.");
            return true;
        }

        // Stop the world border
        plugin.getWorldBorderManager().stopWorldBorder();

        // This confirmation is sent every time, because the command never checks whether a border
        // was active before it stops.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                "&8[&c&lBORDER&8] &f월드보더를 성공적으로 중지했습니다."));

        return true;
    }
}
