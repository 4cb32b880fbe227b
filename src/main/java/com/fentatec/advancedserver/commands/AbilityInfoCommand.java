/*
 * Answers any sender, player or console, with four help lines naming the ability commands and what
 * each does; the arguments are never read.
 */
package com.fentatec.advancedserver.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * 능력 관련 명령어 도움말
 */
public class AbilityInfoCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        sender.sendMessage(ChatColor.WHITE + "/능력목록 | " + ChatColor.YELLOW + "능력 목록을 확인합니다");
        sender.sendMessage(ChatColor.WHITE + "/능력확인 | " + ChatColor.YELLOW + "내 능력을 확인합니다");
        sender.sendMessage(ChatColor.WHITE + "/능력수락 | " + ChatColor.YELLOW + "배정된 능력을 수락합니다");
        sender.sendMessage(ChatColor.WHITE + "/능력거절 | " + ChatColor.YELLOW + "배정된 능력을 거절합니다");
        // Returning true keeps Bukkit from also printing the command's usage text.
        return true;
    }
}
