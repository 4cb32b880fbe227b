/*
 * Runs an operator-only command that takes a team count from 2 to 14 and, after about two seconds,
 * passes it to the plugin's team manager to start a team game. Only a player who is an operator
 * gets past the first two checks; console senders and non-operators get an error message and
 * nothing else happens. A missing, non-numeric or out-of-range argument shows a usage title and
 * stops there. A valid count first shows the announcement and start title to the sender, then
 * schedules the start.
 */
package com.fentatec.advancedserver.commands;

import com.fentatec.advancedserver.AdvancedServerPlugin;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Team command implementation
 */
public class TeamCommand implements CommandExecutor {

    /**
     * Used only to reach the server scheduler and the team manager once the input has been
     * checked.
     */
    private final AdvancedServerPlugin plugin;

    public TeamCommand(AdvancedServerPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The pattern variable binds only for players, so any other sender, such as the console,
        // is turned away before the operator check.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "이 명령어는 플레이어만 사용할 수 있습니다.");
            return true;
        }

        // Admin permission check
        if (!player.isOp()) {
            player.sendMessage(ChatColor.RED + "관리자만 사용할 수 있는 명령어입니다!");
            return true;
        }

        // With no argument there is nothing to parse, so the sender gets the usage title and the
        // chat usage block.
        if (args.length < 1) {
            player.sendTitle(
                    ChatColor.RED + "잘못된 사용법!",
                    ChatColor.WHITE + "/팀 [2~14]",
                    10, 60, 10
            );
            player.sendMessage(ChatColor.GRAY + "----------------------------------------");
            player.sendMessage("");
            player.sendMessage(ChatColor.YELLOW + "도시능력자 " + ChatColor.RED + "전쟁 " + ChatColor.GREEN + "팀 명령어 사용법");
            player.sendMessage(ChatColor.WHITE + "/팀 [2~14]");
            player.sendMessage("");
            player.sendMessage(ChatColor.GRAY + "----------------------------------------");
            return true;
        }

        int teamCount;
        try {
            // parseInt accepts "5" and "+5", which both give 5, but throws on "abc", "3.5" or
            // numbers beyond int range; all of those end in the catch below.
            teamCount = Integer.parseInt(args[0]);
        } catch (NumberFormatException e) {
            player.sendTitle(
                    ChatColor.RED + "잘못된 사용법!",
                    ChatColor.WHITE + "/팀 [2~14]",
                    10, 60, 10
            );
            return true;
        }

        // The bounds are inclusive: 2 and 14 pass, while 1 and 15 show the usage title and the
        // chat block again.
        if (teamCount < 2 || teamCount > 14) {
            player.sendTitle(
                    ChatColor.RED + "잘못된 사용법!",
                    ChatColor.WHITE + "/팀 [2~14]",
                    10, 60, 10
            );
            player.sendMessage(ChatColor.GRAY + "----------------------------------------");
            player.sendMessage("");
            player.sendMessage(ChatColor.YELLOW + "도시능력자 " + ChatColor.RED + "전쟁 " + ChatColor.GREEN + "팀 명령어 사용법");
            player.sendMessage(ChatColor.WHITE + "/팀 [2~14]");
            player.sendMessage("");
            player.sendMessage(ChatColor.GRAY + "----------------------------------------");
            return true;
        }

        // Announce team game
        player.sendMessage(ChatColor.GRAY + "----------------------------------------");
        player.sendMessage("");
        player.sendMessage(ChatColor.YELLOW + "도시능력자 " + ChatColor.RED + "전쟁 " + ChatColor.GREEN + "팀 명령어");
        player.sendMessage(ChatColor.WHITE + "'/팀 " + teamCount + "' " + ChatColor.WHITE + "명령어가 감지되었습니다. 잠시 후 게임을 시작합니다.");
        player.sendMessage("");
        player.sendMessage(ChatColor.GRAY + "----------------------------------------");

        // Show the start title to the command sender
        player.sendTitle(
                ChatColor.YELLOW + "게임 시작!",
                ChatColor.WHITE + "잠시 후 시작됩니다.",
                10, 60, 10
        );

        // Start game after delay
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            // Runs on the main thread 40 ticks later, about two seconds at 20 ticks per second, so
            // the start title is showing first. teamCount is assigned only once, so the lambda can
            // capture it. Nothing is checked again when the task runs.
            plugin.getTeamManager().startTeamGame(teamCount);
        }, 40L);

        // The command returns true on every path, so Bukkit never sends its own registered usage
        // text.
        return true;
    }
}
