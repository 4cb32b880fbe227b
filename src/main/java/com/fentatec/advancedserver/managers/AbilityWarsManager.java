package com.fentatec.advancedserver.managers;

import com.fentatec.advancedserver.AdvancedServerPlugin;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.scheduler.BukkitTask;

/**
 * Tracks one ability-wars round: who is eliminated, who disconnected and when, and who counts as a
 * spectator. This state is kept only in memory and is cleared on start and stop.
 */
public class AbilityWarsManager {
    private final AdvancedServerPlugin plugin;
    private boolean gameActive = false;
    private final Set<UUID> eliminatedPlayers = new HashSet<>();
    private final Map<UUID, Long> disconnectedPlayers = new HashMap<>();
    private BukkitTask disconnectCheckerTask;
    private final Set<UUID> spectatorPlayers = new HashSet<>();
    
    // 설정 변수
    private int disconnectTimeoutSeconds;
    private String messagePlayerQuit;
    private String messagePlayerEliminated;
    private String messagePlayerDied;
    
    public AbilityWarsManager(AdvancedServerPlugin plugin) {
        this.plugin = plugin;
        loadConfig();
    }
    
    /**
     * 설정 파일에서 ability-wars 관련 설정을 로드합니다.
     */
    public void loadConfig() {
        // The timeout defaults to 5 seconds. The default quit and elimination messages also say 5
        // seconds, so they will not match if only this value is changed.
        disconnectTimeoutSeconds = plugin.getConfig().getInt("abilitywars.disconnect-timeout-seconds", 5);
        messagePlayerQuit = ChatColor.translateAlternateColorCodes('&',
            plugin.getConfig().getString("abilitywars.messages.player-quit", 
            "&7[&bAbilitywars&7] &f%playername% &e님이 나갔습니다. 5초안에 안들어오면 탈락됩니다"));
        messagePlayerEliminated = ChatColor.translateAlternateColorCodes('&',
            plugin.getConfig().getString("abilitywars.messages.player-eliminated", 
            "&7[&bAbilitywars&7] &f%playername% &e님이 5초동안 접속이 없어서 자동 탈락되었습니다."));
        messagePlayerDied = ChatColor.translateAlternateColorCodes('&',
            plugin.getConfig().getString("abilitywars.messages.player-died", 
            "&7[&bAbilitywars&7] &f%playername%&4님이 탈락했습니다"));
    }
    
    /**
     * 게임을 시작합니다.
     */
    public void startGame() {
        // A second start is ignored so the sets are not wiped mid-round and the start command is
        // not dispatched twice.
        if (gameActive) return;
        
        gameActive = true;
        eliminatedPlayers.clear();
        disconnectedPlayers.clear();
        spectatorPlayers.clear();
        
        // 현재 관전자 모드인 플레이어들을 관전자 목록에 추가
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Players already spectating at start are non-participants, so quitting never starts
            // an elimination timer for them.
            if (player.getGameMode() == GameMode.SPECTATOR) {
                spectatorPlayers.add(player.getUniqueId());
            }
        }
        
        // /ability start 명령어 실행
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "ability start");
    }
    
    /**
     * 게임을 중지합니다.
     */
    public void stopGame() {
        if (!gameActive) return;
        
        gameActive = false;
        eliminatedPlayers.clear();
        disconnectedPlayers.clear();
        spectatorPlayers.clear();
        
        // AbilityWars 스톱 명령어 실행
        Bukkit.dispatchCommand(Bukkit.getConsoleSender(), "ability stop");
        
        // 관전자 모드에서 생존 모드로 변경
        for (Player player : Bukkit.getOnlinePlayers()) {
            // Every online spectator becomes survival, including players who were spectating
            // before the round began.
            if (player.getGameMode() == GameMode.SPECTATOR) {
                player.setGameMode(GameMode.SURVIVAL);
            }
        }
    }
    
    /**
     * 접속 종료 체커를 시작합니다.
     */
    public void startDisconnectChecker() {
        // Cancelling the earlier task stops a second call from running two timers that would both
        // eliminate players and broadcast.
        if (disconnectCheckerTask != null) {
            disconnectCheckerTask.cancel();
        }
        
        // Runs on the main thread every 20 ticks (about 1 second) after a 1-second delay.
        // Elimination can therefore land up to about a second after the timeout.
        disconnectCheckerTask = Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            if (!gameActive) return;
            
            long currentTime = System.currentTimeMillis();
            Set<UUID> toRemove = new HashSet<>();
            
            for (Map.Entry<UUID, Long> entry : disconnectedPlayers.entrySet()) {
                UUID playerId = entry.getKey();
                long disconnectTime = entry.getValue();
                
                // The comparison is strict. With a timeout of 5, a player gone for exactly 5000 ms
                // is eliminated at the next check, not this one.
                if (currentTime - disconnectTime > disconnectTimeoutSeconds * 1000) {
                    // 탈락 처리
                    String playerName = Bukkit.getOfflinePlayer(playerId).getName();
                    Bukkit.broadcastMessage(messagePlayerEliminated.replace("%playername%", playerName));
                    eliminatedPlayers.add(playerId);
                    // Removals are collected and applied after the loop because removing from the
                    // map while iterating its entry set would throw
                    // ConcurrentModificationException.
                    toRemove.add(playerId);
                }
            }
            
            // 제거된 플레이어들을 disconnectedPlayers에서 제거
            for (UUID playerId : toRemove) {
                disconnectedPlayers.remove(playerId);
            }
        }, 20L, 20L); // 1초마다 체크
    }
    
    /**
     * 플레이어가 접속을 종료했을 때 처리합니다.
     * @param player 접속을 종료한 플레이어
     */
    public void handlePlayerQuit(Player player) {
        if (!gameActive) return;
        
        UUID playerId = player.getUniqueId();
        
        // 이미 탈락되거나 관전자 모드인 플레이어는 무시
        if (eliminatedPlayers.contains(playerId) || spectatorPlayers.contains(playerId)) {
            return;
        }
        
        // A repeated quit overwrites the timestamp, which restarts the timeout.
        disconnectedPlayers.put(playerId, System.currentTimeMillis());
        Bukkit.broadcastMessage(messagePlayerQuit.replace("%playername%", player.getName()));
    }
    
    /**
     * 플레이어가 다시 접속했을 때 처리합니다.
     * @param player 접속한 플레이어
     */
    public void handlePlayerJoin(Player player) {
        if (!gameActive) return;
        
        UUID playerId = player.getUniqueId();
        
        // 새로 접속한 플레이어 (탈락된 적이 없는 플레이어)
        if (!eliminatedPlayers.contains(playerId) && !disconnectedPlayers.containsKey(playerId) && !spectatorPlayers.contains(playerId)) {
            // Recorded at once, before the delayed mode change, so a quit or world change in the
            // meantime already sees them as a spectator.
            spectatorPlayers.add(playerId);
            
            // 10틱 후 관전자 모드로 설정 (별도 thread 없이)
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                player.setGameMode(GameMode.SPECTATOR);
                player.sendMessage(ChatColor.YELLOW + "게임이 이미 진행 중이므로 관전자 모드로 설정되었습니다.");
                plugin.getLogger().info(player.getName() + "님이 게임 중 접속하여 관전자 모드로 설정되었습니다.");
            }, 10L);
            
            // 20틱 후 한 번 더 관전자 모드 확인 (별도 thread 없이)
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                if (player.getGameMode() != GameMode.SPECTATOR) {
                    player.setGameMode(GameMode.SPECTATOR);
                    plugin.getLogger().info(player.getName() + "님의 게임 모드를 다시 관전자로 설정했습니다.");
                }
            }, 20L);
            return;
        }
        
        // 기존 플레이어인 경우 disconnectedPlayers에서 제거
        if (disconnectedPlayers.containsKey(playerId)) {
            // Rejoining before the checker fires cancels the pending elimination, and the player's
            // mode is left as it is.
            disconnectedPlayers.remove(playerId);
        }
        
        // 탈락된 플레이어나 관전자 모드인 플레이어인 경우
        if (eliminatedPlayers.contains(playerId) || spectatorPlayers.contains(playerId)) {
            // 10틱 후 관전자 모드로 설정 (별도 thread 없이)
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                // Eliminated players and spectators are forced back to spectator on every rejoin.
                player.setGameMode(GameMode.SPECTATOR);
                plugin.getLogger().info(player.getName() + "님이 재접속하여 관전자 모드로 설정되었습니다.");
            }, 10L);
            
            // 20틱 후 한 번 더 관전자 모드 확인 (별도 thread 없이)
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                if (player.getGameMode() != GameMode.SPECTATOR) {
                    player.setGameMode(GameMode.SPECTATOR);
                    plugin.getLogger().info(player.getName() + "님의 게임 모드를 다시 관전자로 설정했습니다.");
                }
            }, 20L);
        }
    }
    
    /**
     * 플레이어가 사망했을 때 처리합니다.
     * @param player 사망한 플레이어
     */
    public void handlePlayerDeath(Player player) {
        if (!gameActive) return;
        
        UUID playerId = player.getUniqueId();
        // Death eliminates even a listed spectator. Repeated deaths add nothing new to the set.
        eliminatedPlayers.add(playerId);
        Bukkit.broadcastMessage(messagePlayerDied.replace("%playername%", player.getName()));
    }
    
    /**
     * 플레이어가 월드를 변경했을 때 처리합니다.
     * @param event 월드 변경 이벤트
     */
    public void handleWorldChange(PlayerChangedWorldEvent event) {
        if (!gameActive) return;
        
        Player player = event.getPlayer();
        UUID playerId = player.getUniqueId();
        
        // 탈락된 플레이어나 관전자 모드인 플레이어인 경우 관전자 모드 유지
        if (eliminatedPlayers.contains(playerId) || spectatorPlayers.contains(playerId)) {
            Bukkit.getScheduler().runTaskLater(plugin, () -> {
                // Spectator mode is re-applied 5 ticks after every world change for eliminated
                // players and spectators.
                player.setGameMode(GameMode.SPECTATOR);
            }, 5L); // 0.25초 처리 (5틱)
        }
    }
    
    /**
     * 게임이 활성화되어 있는지 확인합니다.
     * @return 게임 활성 상태
     */
    public boolean isGameActive() {
        return gameActive;
    }
    
    /**
     * 게임 상태를 설정합니다.
     * @param gameActive 게임 상태
     */
    public void setGameActive(boolean gameActive) {
        // Flips the flag only. Unlike startGame and stopGame, it neither clears the sets nor
        // dispatches commands.
        this.gameActive = gameActive;
    }
    
    /**
     * 플레이어가 탈락되었는지 확인합니다.
     * @param playerId 플레이어 UUID
     * @return 탈락 여부
     */
    public boolean isPlayerEliminated(UUID playerId) {
        return eliminatedPlayers.contains(playerId);
    }
    
    /**
     * 플레이어가 관전자 모드인지 확인합니다.
     * @param playerId 플레이어 UUID
     * @return 관전자 모드 여부
     */
    public boolean isPlayerSpectator(UUID playerId) {
        return spectatorPlayers.contains(playerId);
    }
    
    /**
     * 플레이어가 접속을 종료하고 돌아오기를 기다리는 중인지 확인합니다.
     * @param playerId 플레이어 UUID
     * @return 재접속 대기 여부
     */
    public boolean isPlayerDisconnected(UUID playerId) {
        return disconnectedPlayers.containsKey(playerId);
    }
    
    /**
     * 탈락된 플레이어 목록을 반환합니다.
     * @return 탈락된 플레이어 UUID Set
     */
    public Set<UUID> getEliminatedPlayers() {
        // Returns a copy, so callers cannot change the internal set.
        return new HashSet<>(eliminatedPlayers);
    }
    
    /**
     * 관전자 모드 플레이어 목록을 반환합니다.
     * @return 관전자 모드 플레이어 UUID Set
     */
    public Set<UUID> getSpectatorPlayers() {
        return new HashSet<>(spectatorPlayers);
    }
}
