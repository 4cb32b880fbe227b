/*
 * Handles /awc with the subcommands start, stop and reload, for senders holding the
 * abilitywars.admin permission. Start and stop first check the ability-war manager's active flag,
 * so a repeated start or stop only sends an error back. GameStartCommand and GameEndCommand run
 * "awc start" and "awc stop" through the console, so this class also sits inside their flows.
 */
package com.fentatec.advancedserver.commands;

import com.fentatec.advancedserver.AdvancedServerPlugin;

import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * AbilityWars 관리 명령어 클래스
 */
public class AWCCommand implements CommandExecutor {
    
    private final AdvancedServerPlugin plugin;
    
    public AWCCommand(AdvancedServerPlugin plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The permission check comes before any argument parsing. The console has every
        // permission, which is what lets the game start and end commands dispatch awc through it.
        if (!sender.hasPermission("abilitywars.admin")) {
            sender.sendMessage(ChatColor.RED + "이 명령어를 사용할 권한이 없습니다.");
            return true;
        }
        
        if (args.length == 0) {
            sender.sendMessage(ChatColor.RED + "사용법: /awc [start|stop|reload]");
            return true;
        }
        
        // Lowercased, so "/awc START" matches "start"; any arguments after the first are ignored.
        // Every branch returns true, so Bukkit never prints the plugin.yml usage text.
        switch (args[0].toLowerCase()) {
            case "start":
                // If the game is already active, for example after a second "/awc start", nothing
                // is sent to the players and startGame is not called again.
                if (plugin.getAbilityWarsManager().isGameActive()) {
                    sender.sendMessage(ChatColor.RED + "게임이 이미 진행 중입니다!");
                    return true;
                }
                
                // 모든 플레이어에게 시작 메시지 전송
                for (Player player : plugin.getServer().getOnlinePlayers()) {
                    player.sendMessage(ChatColor.GREEN + "AbilityWars 게임이 시작됩니다! 게임에 참여합니다.");
                }
                
                // 게임 시작
                plugin.getAbilityWarsManager().startGame();
                
                // 모든 플레이어에게 시작 완료 메시지 전송
                for (Player player : plugin.getServer().getOnlinePlayers()) {
                    player.sendMessage(ChatColor.GREEN + "AbilityWars 게임이 시작되었습니다!");
                }
                
                // 명령어 실행자에게도 메시지
                sender.sendMessage(ChatColor.GREEN + "AbilityWars 게임이 시작되었습니다!");
                return true;
                
            case "stop":
                if (!plugin.getAbilityWarsManager().isGameActive()) {
                    sender.sendMessage(ChatColor.RED + "게임이 진행 중이 아닙니다!");
                    return true;
                }
                
                // 게임 중지
                plugin.getAbilityWarsManager().stopGame();
                
                // 관전 모드 플레이어를 서바이벌로 변경
                for (Player player : plugin.getServer().getOnlinePlayers()) {
                    if (player.getGameMode() == GameMode.SPECTATOR) {
                        player.setGameMode(GameMode.SURVIVAL);
                    }
                }
                
                sender.sendMessage(ChatColor.GREEN + "AbilityWars 게임이 중지되었습니다!");
                return true;
                
            case "reload":
                // Rereads config.yml and pushes it into the managers listed in reloadAllConfigs.
                plugin.reloadAllConfigs();
                sender.sendMessage(ChatColor.GREEN + "AbilityWars 설정이 리로드되었습니다!");
                return true;
                
            default:
                sender.sendMessage(ChatColor.RED + "알 수 없는 명령어입니다. 사용법: /awc [start|stop|reload]");
                return true;
        }
    }
}
