/*
 * Holds the game's flags, freezes and unfreezes players, runs a timed server reset, and decides
 * the winner. The constructor leaves every flag false, so loadVariables must run before they
 * reflect the config, and saveVariables writes them back under the same keys. setPlayerMobility
 * zeroes or restores walk and fly speed for online players, sets invincible to match, and records
 * frozen UUIDs so restoreMissedMobility can repair anyone who quit while frozen. checkVictory
 * counts online survival-mode players and, at one or zero, shows a title and schedules
 * resetServer, which freezes everyone and fires console commands on fixed tick delays before
 * unfreezing.
 */
package com.fentatec.advancedserver.managers;

import com.fentatec.advancedserver.AdvancedServerPlugin;
import com.fentatec.advancedserver.utils.MessageUtils;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.entity.Player;

public class GameManager {
    private final AdvancedServerPlugin plugin;
    private boolean gameActive = false;
    private boolean playerHeadIndicator = false;
    private boolean titleIndicator = false;
    private boolean invincible = false;
    
    // 이동 제한 관련
    private final Set<UUID> immobilizedPlayers = new HashSet<>();
    
    public GameManager(AdvancedServerPlugin plugin) {
        this.plugin = plugin;
    }
    
    /**
     * 설정에서 게임 변수들을 로드합니다.
     */
    public void loadVariables() {
        // A missing key yields false, so an empty config gives the same state as a freshly built
        // manager.
        gameActive = plugin.getConfig().getBoolean("game.whether", false);
        playerHeadIndicator = plugin.getConfig().getBoolean("game.indicator.playerhead", false);
        titleIndicator = plugin.getConfig().getBoolean("game.indicator.title", false);
        invincible = plugin.getConfig().getBoolean("game.invincible", false);
    }
    
    /**
     * 게임 변수들을 설정에 저장합니다.
     */
    public void saveVariables() {
        plugin.getConfig().set("game.whether", gameActive);
        plugin.getConfig().set("game.indicator.playerhead", playerHeadIndicator);
        plugin.getConfig().set("game.indicator.title", titleIndicator);
        plugin.getConfig().set("game.invincible", invincible);
        // Persists the in-memory config to disk so the four flags survive a restart.
        plugin.saveConfig();
    }
    
    /**
     * 서버를 초기화합니다.
     */
    public void resetServer() {
        // 이동 제한
        setPlayerMobility(false);
        
        // 초기화 경고
        MessageUtils.broadcastMessage("서버 초기화", "자동으로 서버에 모든것이 초기화되고 있습니다.", "warning");
        
        // 게임 중지
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // At 20 ticks per second this step runs one second after the call. The later steps at
            // 40, 60, 80, 100 and 200 ticks are each timed from the call, not from the end of the
            // previous step, so they land one second apart and the last one after ten seconds.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "중지");
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "awc stop");
        }, 20L);
        
        // 몹 정리
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // Strips the "minecraft:" prefix, so the default "minecraft:abw-ingame" becomes
            // "abw-ingame" in the command.
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), 
                "killall all " + plugin.getConfig().getString("worldborder.world", "minecraft:abw-ingame").replace("minecraft:", ""));
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "killall all world");
        }, 40L);
        
        // 게임 모드 설정
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "minecraft:gamemode survival @a");
        }, 60L);
        
        // 아이템 초기화
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "minecraft:clear @a");
        }, 80L);
        
        // 월드 리셋
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // The world name is re-read from config when this step runs, so it uses the value
            // current at that moment rather than at the start of the reset.
            String worldName = plugin.getConfig().getString("worldborder.world", "minecraft:abw-ingame").replace("minecraft:", "");
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "aw worldreset " + worldName);
        }, 100L);
        
        // 최종 정리
        Bukkit.getScheduler().runTaskLater(plugin, () -> {
            // Unfreezing last keeps players at zero speed and invincible through every earlier
            // step. game.block.event is only set in memory here, because saveConfig is not called.
            setPlayerMobility(true);
            plugin.getConfig().set("game.block.event", false);
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "aw stop");
            MessageUtils.playSound(Sound.ENTITY_PLAYER_LEVELUP);
        }, 200L); // 10초 후
    }
    
    /**
     * 플레이어 이동 가능 여부를 설정합니다.
     */
    public void setPlayerMobility(boolean canMove) {
        // Frozen always means invincible, and this is the same flag saveVariables persists.
        invincible = !canMove;
        
        // Only players online right now are affected. Someone joining later keeps their current
        // speed and is not recorded as immobilized. Someone offline at the unfreeze stays recorded
        // until restoreMissedMobility gives their speeds back on join.
        Bukkit.getOnlinePlayers().forEach(player -> {
            UUID uuid = player.getUniqueId();
            if (canMove) {
                // These are the platform's default walk and fly speeds.
                player.setWalkSpeed(0.2f);
                player.setFlySpeed(0.1f);
                immobilizedPlayers.remove(uuid);
            } else {
                player.setWalkSpeed(0.0f);
                player.setFlySpeed(0.0f);
                // Remembered so that a player who is offline at the unfreeze can get their speed
                // back on their next join.
                immobilizedPlayers.add(uuid);
            }
        });
    }
    
    /**
     * 이동 제한 중에 나가 해제를 놓친 플레이어의 속도를 되돌립니다.
     */
    public void restoreMissedMobility(Player player) {
        // Set.remove returns true only if the UUID was present, so it checks and clears in one
        // step. A player who was never frozen, or was already restored, is untouched.
        if (immobilizedPlayers.remove(player.getUniqueId())) {
            player.setWalkSpeed(0.2f);
            player.setFlySpeed(0.1f);
        }
    }
    
    /**
     * 승리자를 확인합니다.
     */
    public void checkVictory() {
        int survivalCount = 0;
        // Ends as the last survival-mode player seen, and it only names the winner when exactly
        // one survived.
        Player winner = null;
        
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Only SURVIVAL counts, so spectator, creative and adventure players are never
            // contenders.
            if (player.getGameMode() == GameMode.SURVIVAL) {
                survivalCount++;
                winner = player;
            }
        }
        
        String title = plugin.getConfig().getString("victory.title", "&6&lVICTORY");
        String subtitleWinner = plugin.getConfig().getString("victory.subtitle-winner", "&c%winner% &e님이 우승했습니다!");
        String subtitleNoWinner = plugin.getConfig().getString("victory.subtitle-no-winner", "&c우승자&e가 존재하지 않습니다.");
        
        // With two or more survivors neither branch runs and nothing happens.
        if (survivalCount == 1 && winner != null) {
            // Copied into an effectively final local because winner is reassigned in the loop and
            // the lambda cannot capture it.
            Player finalWinner = winner;
            // The title fades in for 10 ticks, stays 60 and fades out 10, about four seconds,
            // before the reset scheduled 100 ticks (five seconds) later.
            Bukkit.getOnlinePlayers().forEach(p -> 
                p.sendTitle(MessageUtils.colorize(title), 
                           MessageUtils.colorize(subtitleWinner.replace("%winner%", finalWinner.getName())), 10, 60, 10)
            );
            MessageUtils.playSound(Sound.ITEM_GOAT_HORN_SOUND_1);
            
            // 5초 후 서버 초기화
            Bukkit.getScheduler().runTaskLater(plugin, this::resetServer, 100L);
        } else if (survivalCount == 0) {
            // Nobody in survival, for example everyone dead or in spectator mode, still ends the
            // game with a reset.
            Bukkit.getOnlinePlayers().forEach(p -> 
                p.sendTitle(MessageUtils.colorize(title), 
                           MessageUtils.colorize(subtitleNoWinner), 10, 60, 10)
            );
            MessageUtils.playSound(Sound.ITEM_GOAT_HORN_SOUND_1);
            
            Bukkit.getScheduler().runTaskLater(plugin, this::resetServer, 100L);
        }
    }
    
    /**
     * 게임이 활성화되어 있는지 확인합니다.
     */
    public boolean isGameActive() { return gameActive; }
    
    /**
     * 게임 상태를 설정합니다.
     */
    public void setGameActive(boolean gameActive) { this.gameActive = gameActive; }
    
    /**
     * 플레이어 머리 표시 여부를 확인합니다.
     */
    public boolean isPlayerHeadIndicator() { return playerHeadIndicator; }
    
    /**
     * 플레이어 머리 표시를 설정합니다.
     */
    public void setPlayerHeadIndicator(boolean playerHeadIndicator) { this.playerHeadIndicator = playerHeadIndicator; }
    
    /**
     * 타이틀 표시 여부를 확인합니다.
     */
    public boolean isTitleIndicator() { return titleIndicator; }
    
    /**
     * 타이틀 표시를 설정합니다.
     */
    public void setTitleIndicator(boolean titleIndicator) { this.titleIndicator = titleIndicator; }
    
    /**
     * 무적 상태를 확인합니다.
     */
    public boolean isInvincible() { return invincible; }
    
    /**
     * 플레이어가 이동이 제한되었는지 확인합니다.
     */
    public boolean isPlayerImmobilized(UUID uuid) { return immobilizedPlayers.contains(uuid); }
}
