/*
 * Runs an operator-only command that takes one of five location keywords and asks the plugin's
 * world border manager to start a border there. It refuses when a border is already active. Every
 * rejection path sends a prefixed message and returns true before the manager is asked to start
 * anything.
 */
package com.fentatec.advancedserver.commands;

import com.fentatec.advancedserver.AdvancedServerPlugin;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;

public class WorldBorderStartCommand implements CommandExecutor {

    private final AdvancedServerPlugin plugin;

    public WorldBorderStartCommand(AdvancedServerPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Check if sender has permission
        if (!sender.isOp()) {
            sender.sendMessage(ChatColor.RED + "이 명령어는 관리자만 사용할 수 있습니다.");
            return true;
        }

        // With no argument, the sender gets the list of accepted keywords.
        if (args.length < 1) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    "&8[&c&lBORDER&8] &f사용법: &c/자기장 &e<&a랜덤 &c/ &a학교 &c/ &a대저택&c/ &a야구장&c/ &a아파트&e >"));
            return true;
        }

        String location = args[0];
        // Any argument that is not one of the five keywords is rejected here, so startWorldBorder
        // only ever receives one of them.
        if (!location.equalsIgnoreCase("랜덤") && !location.equalsIgnoreCase("학교") &&
                !location.equalsIgnoreCase("대저택") && !location.equalsIgnoreCase("야구장") &&
                !location.equalsIgnoreCase("아파트")) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    "&8[&c&lBORDER&8] &c해당 하위 명령어는 없는 명령어입니다."));
            return true;
        }

        // Check if a world border is already active
        if (plugin.getWorldBorderManager().isWorldBorderActive()) {
            sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                    "&8[&c&lBORDER&8] &c이미 월드보더가 진행 중입니다! 중지하려면 &e/중지 &c를 입력하세요."));
            return true;
        }

        // Start the world border with the specified location
        plugin.getWorldBorderManager().startWorldBorder(location);

        // Success is reported as soon as startWorldBorder returns; the call gives back no result
        // for this command to check.
        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                "&8[&c&lBORDER&8] &f월드보더가 성공적으로 설정되었습니다."));

        return true;
    }
}
