/*
 * Starts a team game and assigns permission groups, both through console commands. startTeamGame
 * sends three commands in a fixed order with the team count, and setPlayerPrefix maps a Korean
 * keyword to a group command plus a broadcast. Invalid input makes either method return silently
 * without feedback.
 */
package com.fentatec.advancedserver.managers;

import com.fentatec.advancedserver.AdvancedServerPlugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class TeamManager {
    private final AdvancedServerPlugin plugin;
    
    public TeamManager(AdvancedServerPlugin plugin) {
        this.plugin = plugin;
    }
    
    /**
     * 팀 게임을 시작합니다.
     * @param teamCount 팀 수
     */
    public void startTeamGame(int teamCount) {
        // 팀 수 유효성 검사 (2-14팀)
        if (teamCount < 2 || teamCount > 14) {
            // Counts such as 1 or 15 stop here and no command is sent.
            return;
        }
        
        // 실제 명령어 실행
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "시작 랜덤");
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "awc start");
        // The count gets a "t" suffix, so 4 becomes "aw start 4t".
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "aw start " + teamCount + "t");
    }
    
    /**
     * 플레이어의 권한 프리픽스를 설정합니다.
     * @param target 대상 플레이어
     * @param prefix 설정할 프리픽스
     */
    public void setPlayerPrefix(Player target, String prefix) {
        // Either value being null ends the call before any command or broadcast.
        if (prefix == null || target == null) {
            return;
        }
        
        // 프리픽스 유효성 검사
        switch (prefix.toLowerCase()) {
            // toLowerCase leaves Korean text unchanged, so the keyword must match exactly, and
            // anything else falls to the default branch and does nothing.
            case "스트리머":
                // The player's name is spliced directly into the console command line.
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + target.getName() + " parent set yt");
                Bukkit.broadcastMessage(ChatColor.GRAY + target.getName() + " 님을 " + ChatColor.GREEN + "스트리머 " + ChatColor.GRAY + "그룹에 추가했습니다. " + ChatColor.WHITE + "담당관리자 : Admin");
                break;
            case "관리자":
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + target.getName() + " parent set admin");
                Bukkit.broadcastMessage(ChatColor.GRAY + target.getName() + " 님을 " + ChatColor.RED + "관리자 " + ChatColor.GRAY + "그룹에 추가했습니다. " + ChatColor.WHITE + "담당관리자 : Admin");
                break;
            case "유저":
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + target.getName() + " parent set default");
                Bukkit.broadcastMessage(ChatColor.GRAY + target.getName() + " 님을 " + ChatColor.WHITE + "유저 " + ChatColor.GRAY + "그룹에 추가했습니다. " + ChatColor.WHITE + "담당관리자 : Admin");
                break;
            default:
                return;
        }
    }
}
