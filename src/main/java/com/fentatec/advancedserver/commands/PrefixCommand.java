/*
 * Command that only operators who are in-game players may use. It puts an online player into a
 * permission group by running the LuckPerms console command "lp user <name> parent set <group>",
 * then announces the change to everyone along with the issuing admin's name. The three titles
 * 스트리머, 관리자 and 유저 map to the groups yt, admin and default.
 */
package com.fentatec.advancedserver.commands;

import com.fentatec.advancedserver.AdvancedServerPlugin;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * 칭호 할때 쓰는 명령어
 */
public class PrefixCommand implements CommandExecutor {

    private final AdvancedServerPlugin plugin;
    
    public PrefixCommand(AdvancedServerPlugin plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The console is turned away here even though it could run the lp command itself, since
        // the announcement needs a player name as the issuing admin.
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "이 명령어는 플레이어만 사용할 수 있습니다.");
            return true;
        }
        if (!player.isOp()) {
            player.sendMessage(ChatColor.RED + "관리자만 사용할 수 있는 명령어입니다!");
            return true;
        }
        
        // 2개짜리 명령어가 올바르게 실행되었는지 인수검사
        if (args.length < 2) {
            player.sendMessage(ChatColor.RED + "명령어의 사용법이 잘못되었습니다. " + 
                                                    "아래 양식을 확인해주세요");
            
            player.sendMessage(ChatColor.WHITE + "/칭호설정 스트리머 <닉네임> | " + ChatColor.RED + "스트리머 칭호를 적용합니다");
            player.sendMessage(ChatColor.WHITE + "/칭호설정 관리자 <닉네임> | " + ChatColor.RED + "관리자 칭호를 적용합니다");
            player.sendMessage(ChatColor.WHITE + "/칭호설정 유저 <닉네임> | " + ChatColor.RED + "유저 칭호를 적용합니다 (기본으로 유저칭호는 설정됨)");
            return true;
        }
        
        String prefix = args[0];
        String targetName = args[1];
        // Bukkit.getPlayer looks only at online players and can match on a name prefix, so "Ste"
        // may resolve to "Steve"; target.getName() is used below so that the full name reaches
        // LuckPerms.
        Player target = Bukkit.getPlayer(targetName);
        
        // The player is looked up before the title is checked, so an unknown title given with an
        // offline name reports the missing player first.
        if (target == null) {
            player.sendMessage(ChatColor.RED + "해당 플레이어를 찾을 수 없습니다: " + targetName);
            return true;
        }
        
        // 그룹 적용 명령어 (LuckPerms 콘솔 명령어로 적용)
        switch (prefix.toLowerCase()) {
            case "스트리머":
                // The 스트리머 title maps to the LuckPerms group yt; "parent set" replaces the
                // player's existing parent groups instead of adding to them.
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + target.getName() + " parent set yt");
                Bukkit.broadcastMessage(ChatColor.GRAY + target.getName() + " 님을 " + 
                                       ChatColor.GREEN + "스트리머 " + ChatColor.GRAY + "그룹에 추가했습니다. " + 
                                       ChatColor.WHITE + "담당관리자 : " + player.getName());
                break;
                
            case "관리자":
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + target.getName() + " parent set admin");
                Bukkit.broadcastMessage(ChatColor.GRAY + target.getName() + " 님을 " + 
                                       ChatColor.RED + "관리자 " + ChatColor.GRAY + "그룹에 추가했습니다. " + 
                                       ChatColor.WHITE + "담당관리자 : " + player.getName());
                break;
                
            case "유저":
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "lp user " + target.getName() + " parent set default");
                Bukkit.broadcastMessage(ChatColor.GRAY + target.getName() + " 님을 " + 
                                       ChatColor.WHITE + "유저 " + ChatColor.GRAY + "그룹에 추가했습니다. " + 
                                       ChatColor.WHITE + "담당관리자 : " + player.getName());
                break;
                
            // For an unknown title no console command is run and nothing is broadcast; only the
            // issuer sees the error.
            default:
                player.sendMessage(ChatColor.RED + "잘못된 칭호입니다! '스트리머', '관리자', '유저' 중에서 선택하세요.");
                break;
        }
        
        // True is returned on every path, so Bukkit never shows the plugin.yml usage text for this
        // command.
        return true;
    }
}
