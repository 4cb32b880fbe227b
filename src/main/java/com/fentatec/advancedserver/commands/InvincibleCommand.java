/*
 * One class backs both 무적설정 and 무적해제. The enable flag fixed at construction picks the branch, and
 * only operators may run it. Turning invincibility on calls setPlayerMobility(false), and turning
 * it off calls setPlayerMobility(true). Each branch then broadcasts an info notice.
 */
package com.fentatec.advancedserver.commands;

import com.fentatec.advancedserver.AdvancedServerPlugin;
import com.fentatec.advancedserver.utils.MessageUtils;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * 무적 모드를 켜고 끄는 명령어
 */
public class InvincibleCommand implements CommandExecutor {
    
    private final AdvancedServerPlugin plugin;
    /**
     * True for the 무적설정 instance and false for 무적해제; it never changes after construction.
     */
    private final boolean enable;
    
    public InvincibleCommand(AdvancedServerPlugin plugin, boolean enable) {
        this.plugin = plugin;
        this.enable = enable;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.isOp()) {
            sender.sendMessage("§c이 명령어는 관리자만 사용할 수 있습니다.");
            return true;
        }
        
        if (enable) {
            // The mobility flag is the inverse of invincibility: switching invincibility on passes
            // false here.
            plugin.getGameManager().setPlayerMobility(false);
            MessageUtils.broadcastMessage("무적 모드 활성화", "모든 플레이어가 무적 상태가 되었습니다.", "info");
        } else {
            plugin.getGameManager().setPlayerMobility(true);
            MessageUtils.broadcastMessage("무적 모드 비활성화", "모든 플레이어의 무적 상태가 해제되었습니다.", "info");
        }
        
        return true;
    }
}
