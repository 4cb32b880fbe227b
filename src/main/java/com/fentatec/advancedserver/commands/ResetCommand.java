/*
 * Lets an operator start the server reset held by the game manager, then confirms to whoever sent
 * it.
 */
package com.fentatec.advancedserver.commands;

import com.fentatec.advancedserver.AdvancedServerPlugin;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * 서버를 초기화하는 명령어. GameEndCommand가 콘솔로 실행하기도 합니다.
 */
public class ResetCommand implements CommandExecutor {

    private final AdvancedServerPlugin plugin;

    public ResetCommand(AdvancedServerPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The console counts as an operator, so a reset dispatched from the console passes this
        // check.
        if (!sender.isOp()) {
            sender.sendMessage(ChatColor.RED + "이 명령어는 관리자만 사용할 수 있습니다.");
            return true;
        }

        plugin.getGameManager().resetServer();
        // The confirmation goes out as soon as resetServer returns; FeaturesTest sees the reset's
        // own steps only up to 200 ticks later.
        sender.sendMessage(ChatColor.GREEN + "서버 초기화를 시작했습니다.");
        return true;
    }
}
