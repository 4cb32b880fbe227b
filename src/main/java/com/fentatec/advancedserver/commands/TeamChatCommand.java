/*
 * Sends a player's words, joined by spaces, to each online entry of the sender's team on the main
 * scoreboard, the sender included. The team is found from the player's name, and its entries are
 * turned back into players by name, so offline entries are skipped without a message.
 */
package com.fentatec.advancedserver.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Team;

/**
 * 같은 스코어보드 팀의 접속 중인 팀원에게만 메시지를 보내는 명령어
 */
public class TeamChatCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The console has no team entry, so only a player can use this command.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "이 명령어는 플레이어만 사용할 수 있습니다.");
            return true;
        }

        if (args.length < 1) {
            player.sendMessage(ChatColor.WHITE + "/팀채팅 [" + ChatColor.YELLOW + "메시지" + ChatColor.WHITE + "]");
            return true;
        }

        // 팀 게임 플러그인은 메인 스코어보드에 팀을 만듭니다.
        Team team = Bukkit.getScoreboardManager().getMainScoreboard().getEntryTeam(player.getName());
        // Players outside any team get this message and nothing is sent.
        if (team == null) {
            player.sendMessage(ChatColor.RED + "소속된 팀이 없습니다.");
            return true;
        }

        String message = ChatColor.AQUA + "[팀채팅] " + ChatColor.GRAY + "[" + team.getName() + "] "
                + ChatColor.WHITE + player.getName() + ": " + String.join(" ", args);
        // Bukkit.getPlayer returns null for an entry whose player is offline, and that entry is
        // then skipped.
        for (String entry : team.getEntries()) {
            Player member = Bukkit.getPlayer(entry);
            if (member != null) {
                member.sendMessage(message);
            }
        }
        return true;
    }
}
