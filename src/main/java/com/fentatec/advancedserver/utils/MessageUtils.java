package com.fentatec.advancedserver.utils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

/**
 * Colour codes, server-wide announcements, chat clearing and sounds for every online player.
 */
public final class MessageUtils {

    private MessageUtils() {
    }

    /**
     * '&' 색상 코드를 적용합니다.
     */
    public static String colorize(String message) {
        return ChatColor.translateAlternateColorCodes('&', message);
    }

    /**
     * 제목과 내용을 모든 플레이어에게 알립니다. "warning"은 빨간색, 그 외("info")는 초록색입니다.
     */
    public static void broadcastMessage(String title, String message, String type) {
        ChatColor color = type.equals("warning") ? ChatColor.RED : ChatColor.GREEN;
        Bukkit.broadcastMessage(color + "" + ChatColor.BOLD + "[" + title + "] " + ChatColor.WHITE + message);
    }

    /**
     * 모든 플레이어의 채팅창을 빈 줄로 밀어냅니다.
     */
    public static void clearChat() {
        for (Player player : Bukkit.getOnlinePlayers()) {
            for (int i = 0; i < 100; i++) {
                player.sendMessage("");
            }
        }
    }

    public static void playSound(Sound sound) {
        playSound(sound, 1.0f, 1.0f);
    }

    /**
     * 모든 플레이어에게 각자의 위치에서 소리를 재생합니다.
     */
    public static void playSound(Sound sound, float volume, float pitch) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            player.playSound(player.getLocation(), sound, volume, pitch);
        }
    }
}
