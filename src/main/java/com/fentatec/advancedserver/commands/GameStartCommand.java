/*
 * Operator-only command that starts a game by running three console commands in order: "ability
 * start", "시작 랜덤" (handled by this plugin's world border start command) and "awc start". It then
 * marks the game manager and the ability-war manager as active.
 */
package com.fentatec.advancedserver.commands;

import com.fentatec.advancedserver.AdvancedServerPlugin;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * 게임을 시작하기 위한 명령어 클래스
 */
public class GameStartCommand implements CommandExecutor {
    
    private final AdvancedServerPlugin plugin;
    
    public GameStartCommand(AdvancedServerPlugin plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.isOp()) {
            sender.sendMessage("§c이 명령어는 관리자만 사용할 수 있습니다.");
            return true;
        }
        
        // 능력 시작
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "ability start");
        
        // 월드보더 랜덤 시작
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "시작 랜덤");
        
        // AWC 시작
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "awc start");
        
        // 게임 진행 상태 업데이트
        plugin.getGameManager().setGameActive(true);
        // The flags are set only after the dispatches. "awc start" refuses to run while the
        // ability-war manager reports an active game, so setting it earlier would skip startGame.
        plugin.getAbilityWarsManager().setGameActive(true);
        
        return true;
    }
}
