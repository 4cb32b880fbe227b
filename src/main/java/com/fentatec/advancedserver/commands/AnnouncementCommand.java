/*
 * Lets an operator broadcast the command's words, joined by single spaces, under the [공지] heading;
 * MessageUtils shows the "info" type in green.
 */
package com.fentatec.advancedserver.commands;

import com.fentatec.advancedserver.utils.MessageUtils;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * 모든 플레이어에게 공지를 보내는 명령어
 */
public class AnnouncementCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.isOp()) {
            sender.sendMessage(ChatColor.RED + "이 명령어는 관리자만 사용할 수 있습니다.");
            return true;
        }

        // With no words the sender gets the usage line instead, and returning true keeps Bukkit
        // from adding its own usage text.
        if (args.length < 1) {
            sender.sendMessage(ChatColor.WHITE + "/공지 [" + ChatColor.YELLOW + "내용" + ChatColor.WHITE + "]");
            return true;
        }

        MessageUtils.broadcastMessage("공지", String.join(" ", args), "info");
        return true;
    }
}
