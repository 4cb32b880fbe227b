/*
 * Shows a player the name of their main-scoreboard team, then lists each entry of that team with
 * its online state. As in team chat, the team is found from the player's name, and a player
 * outside any team gets only a message.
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
 * 내 팀의 이름과 팀원의 접속 상태를 보여주는 명령어
 */
public class TeamInfoCommand implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "이 명령어는 플레이어만 사용할 수 있습니다.");
            return true;
        }

        Team team = Bukkit.getScoreboardManager().getMainScoreboard().getEntryTeam(player.getName());
        if (team == null) {
            player.sendMessage(ChatColor.RED + "소속된 팀이 없습니다.");
            return true;
        }

        player.sendMessage(ChatColor.YELLOW + "팀: " + ChatColor.WHITE + team.getName());
        for (String entry : team.getEntries()) {
            // An entry counts as online only if Bukkit.getPlayer finds it now; someone who left
            // keeps their team entry and is listed as offline, as in FeaturesTest, where Alex
            // quits.
            String state = Bukkit.getPlayer(entry) != null ? ChatColor.GREEN + "온라인" : ChatColor.GRAY + "오프라인";
            player.sendMessage(ChatColor.WHITE + "- " + entry + " " + state);
        }
        return true;
    }
}
