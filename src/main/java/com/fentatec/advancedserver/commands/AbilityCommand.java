package com.fentatec.advancedserver.commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

/**
 * 능력 플러그인의 "ability <mode>" 명령어를 같은 실행자로 전달합니다.
 */
public class AbilityCommand implements CommandExecutor {

    /**
     * abilities, check, yes 또는 no
     */
    private final String mode;

    public AbilityCommand(String mode) {
        this.mode = mode;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Bukkit.dispatchCommand(sender, "ability " + mode);
        return true;
    }
}
