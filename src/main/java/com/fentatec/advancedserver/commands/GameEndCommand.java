/*
 * Operator-only command that ends a game. It runs "초기화" and then "awc stop" as the console, and
 * then clears the active flag on both the game manager and the ability-war manager.
 */
package com.fentatec.advancedserver.commands;

import com.fentatec.advancedserver.AdvancedServerPlugin;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * 게임을 종료하기 위한 명령어 클래스
 */
public class GameEndCommand implements CommandExecutor {
    
    private final AdvancedServerPlugin plugin;
    
    public GameEndCommand(AdvancedServerPlugin plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.isOp()) {
            sender.sendMessage("§c이 명령어는 관리자만 사용할 수 있습니다.");
            return true;
        }
        
        // 모든 설정 초기화
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "초기화");
        
        // 게임 상태 업데이트 AWC 정지 = 게임종료
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "awc stop");
        
        // Both flags are cleared directly, so they end up false even when "awc stop" found no
        // active game and did nothing.
        plugin.getGameManager().setGameActive(false);
        plugin.getAbilityWarsManager().setGameActive(false);
        
        return true;
    }
}
