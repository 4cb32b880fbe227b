/*
 * Lets an operator name the winner. The command looks up that online player, then shows every
 * online player a victory title with the winner's name and plays a goat horn sound at each
 * player's own location. A sender who is not an operator, a missing name or a name that matches no
 * online player gets a message, and nothing is broadcast.
 */
package com.fentatec.advancedserver.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VictoryCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Check if sender has permission
        if (!sender.isOp()) {
            sender.sendMessage(ChatColor.RED + "이 명령어는 관리자만 사용할 수 있습니다.");
            return true;
        }

        // Check if arguments are provided
        if (args.length < 1) {
            sender.sendMessage(ChatColor.WHITE + "/승리 [" + ChatColor.YELLOW + "닉네임" + ChatColor.WHITE + "]");
            return true;
        }

        String playerName = args[0];
        // Bukkit.getPlayer looks only at online players and can match on a name prefix. The title
        // therefore uses winner.getName(), the full matched name, and not the text that was typed.
        Player winner = Bukkit.getPlayer(playerName);

        if (winner == null) {
            sender.sendMessage(ChatColor.RED + "해당 플레이어를 찾을 수 없습니다: " + playerName);
            return true;
        }

        // Send victory title to all players
        for (Player player : Bukkit.getOnlinePlayers()) {
            // The title fades in for 10 ticks, stays for 60 and fades out for 10.
            player.sendTitle(
                    ChatColor.GOLD + "" + ChatColor.BOLD + "VICTORY",
                    ChatColor.RED + winner.getName() + " " + ChatColor.YELLOW + "님이 승리했습니다!",
                    10, 60, 10
            );

            // Play victory sound
            player.playSound(player.getLocation(), Sound.ITEM_GOAT_HORN_SOUND_1, 1.0f, 1.0f);
        }

        return true;
    }
}
