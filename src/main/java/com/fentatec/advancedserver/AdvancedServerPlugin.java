/*
 * Bukkit plugin entry point that builds the server's game tools and wires them together. On enable
 * it sets the static instance and writes the default config. It then builds four managers, each
 * given this plugin, and registers every command and listener. Next it loads saved game variables,
 * starts the ability-war disconnect checker and schedules a chat banner. Commands and listeners
 * reach the managers through the getters below. On disable only the game variables are saved.
 */
package com.fentatec.advancedserver;

import com.fentatec.advancedserver.commands.AWCCommand;
import com.fentatec.advancedserver.commands.AbilityCommand;
import com.fentatec.advancedserver.commands.AbilityInfoCommand;
import com.fentatec.advancedserver.commands.AnnouncementCommand;
import com.fentatec.advancedserver.commands.GameEndCommand;
import com.fentatec.advancedserver.commands.GameStartCommand;
import com.fentatec.advancedserver.commands.InvincibleCommand;
import com.fentatec.advancedserver.commands.PrefixCommand;
import com.fentatec.advancedserver.commands.ResetCommand;
import com.fentatec.advancedserver.commands.TeamChatCommand;
import com.fentatec.advancedserver.commands.TeamCommand;
import com.fentatec.advancedserver.commands.TeamInfoCommand;
import com.fentatec.advancedserver.commands.VictoryCommand;
import com.fentatec.advancedserver.commands.WorldBorderStartCommand;
import com.fentatec.advancedserver.commands.WorldBorderStopCommand;
import com.fentatec.advancedserver.listeners.AbilityWarsListener;
import com.fentatec.advancedserver.listeners.BlockListener;
import com.fentatec.advancedserver.listeners.DamageListener;
import com.fentatec.advancedserver.listeners.ItemDamageListener;
import com.fentatec.advancedserver.listeners.PlayerConnectionListener;
import com.fentatec.advancedserver.listeners.PlayerDeathListener;
import com.fentatec.advancedserver.managers.AbilityWarsManager;
import com.fentatec.advancedserver.managers.GameManager;
import com.fentatec.advancedserver.managers.TeamManager;
import com.fentatec.advancedserver.managers.WorldBorderManager;
import com.fentatec.advancedserver.utils.ConfigUtils;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class AdvancedServerPlugin extends JavaPlugin {

    /**
     * Static handle to the running plugin, assigned in onEnable; getInstance returns null until
     * then.
     */
    private static AdvancedServerPlugin instance;
    private GameManager gameManager;
    private WorldBorderManager worldBorderManager;
    private TeamManager teamManager;
    private AbilityWarsManager abilityWarsManager;
    
    @Override
    public void onEnable() {
        // Assigned before anything else, so code run during the rest of enable gets a non-null
        // value from getInstance.
        instance = this;
        
        // 설정 파일 생성 및 초기화
        saveDefaultConfig();
        // Runs after saveDefaultConfig, so by this point the config file exists on disk whenever
        // the jar ships one.
        ConfigUtils.initialize(this);
        
        // 매니저 초기화
        gameManager = new GameManager(this);
        // All managers are built before commands and listeners are registered, because those
        // objects reach the managers through this plugin's getters, which return null until these
        // fields are set.
        worldBorderManager = new WorldBorderManager(this);
        teamManager = new TeamManager(this);
        abilityWarsManager = new AbilityWarsManager(this);
        
        // 명령어 및 이벤트 리스너 등록
        registerCommands();
        registerListeners();
        
        // 설정 로드
        gameManager.loadVariables();
        
        // 플레이어 연결 상태 체크 시작
        abilityWarsManager.startDisconnectChecker();
        
        // 로딩 메시지 표시 (60틱 후에 실행)
        Bukkit.getScheduler().runTaskLater(this, () -> {
            // The delay is in server ticks: 60 ticks is about three seconds at the normal 20 ticks
            // per second, so the banner appears after startup has settled.
            Bukkit.broadcastMessage("==================================");
            Bukkit.broadcastMessage("");
            Bukkit.broadcastMessage(ChatColor.GRAY + "홍길동의 도시능력자 서버팩 플러그인이 로드되었습니다.");
            Bukkit.broadcastMessage(ChatColor.GRAY + "copyright" + "\u24D2" + " 2025 All rights reserved by 홍길동");
            Bukkit.broadcastMessage(ChatColor.GRAY + "서버팩은 " + ChatColor.GREEN + "[ 이곳 ]" + ChatColor.GRAY + "에서 다운로드 하실 수 있습니다.");
            Bukkit.broadcastMessage(ChatColor.GRAY + "https://downloads.example/serverpack");
            Bukkit.broadcastMessage("");
            Bukkit.broadcastMessage("==================================");
        }, 60L);
        
        getLogger().info("Advanced Server Management System has been enabled!");
    }
    
    /**
     * Only game variables are persisted on shutdown; the other managers' state is not saved here.
     */
    @Override
    public void onDisable() {
        // 설정 저장
        gameManager.saveVariables();
        
        getLogger().info("Advanced Server Management System has been disabled!");
    }
    
    /**
     * Every name passed to getCommand must be declared in plugin.yml; for an undeclared name
     * getCommand returns null and setExecutor would throw, stopping the rest of enable.
     */
    private void registerCommands() {
        // 관리자 명령어
        getCommand("칭호설정").setExecutor(new PrefixCommand(this));
        getCommand("초기화").setExecutor(new ResetCommand(this));
        // The same class serves both labels, and the boolean picks whether the command turns
        // invincibility on or off.
        getCommand("무적설정").setExecutor(new InvincibleCommand(this, true));
        getCommand("무적해제").setExecutor(new InvincibleCommand(this, false));
        getCommand("팀").setExecutor(new TeamCommand(this));
        getCommand("공지").setExecutor(new AnnouncementCommand());
        
        // 능력 관련 명령어
        getCommand("능력목록").setExecutor(new AbilityCommand("abilities"));
        getCommand("능력확인").setExecutor(new AbilityCommand("check"));
        getCommand("능력수락").setExecutor(new AbilityCommand("yes"));
        getCommand("능력거절").setExecutor(new AbilityCommand("no"));
        getCommand("능력정보").setExecutor(new AbilityInfoCommand());
        
        // 게임 관련 명령어
        getCommand("게임시작").setExecutor(new GameStartCommand(this));
        getCommand("게임종료").setExecutor(new GameEndCommand(this));
        getCommand("팀채팅").setExecutor(new TeamChatCommand());
        getCommand("팀정보").setExecutor(new TeamInfoCommand());
        getCommand("승리").setExecutor(new VictoryCommand());
        // GameStartCommand dispatches "시작 랜덤" through the console, and that call lands on this
        // executor.
        getCommand("시작").setExecutor(new WorldBorderStartCommand(this));
        getCommand("중지").setExecutor(new WorldBorderStopCommand(this));
        
        // 플러그인 관리 명령어
        getCommand("awc").setExecutor(new AWCCommand(this));
    }
    
    /**
     * Each listener is registered against this plugin, so Bukkit drops them when the plugin is
     * disabled; ItemDamageListener is the only one built without the plugin.
     */
    private void registerListeners() {
        getServer().getPluginManager().registerEvents(new PlayerConnectionListener(this), this);
        getServer().getPluginManager().registerEvents(new PlayerDeathListener(this), this);
        getServer().getPluginManager().registerEvents(new BlockListener(this), this);
        getServer().getPluginManager().registerEvents(new DamageListener(this), this);
        getServer().getPluginManager().registerEvents(new ItemDamageListener(), this);
        getServer().getPluginManager().registerEvents(new AbilityWarsListener(this), this);
    }
    
    /**
     * reloadConfig runs first so the managers read fresh values; only the game, world border and
     * ability-war managers are reloaded, the team manager is not. Used by /awc reload.
     */
    public void reloadAllConfigs() {
        // 모든 설정 파일 재로드
        reloadConfig();
        gameManager.loadVariables();
        worldBorderManager.loadConfig();
        abilityWarsManager.loadConfig();
    }
    
    public static AdvancedServerPlugin getInstance() {
        return instance;
    }
    
    public GameManager getGameManager() {
        return gameManager;
    }
    
    public WorldBorderManager getWorldBorderManager() {
        return worldBorderManager;
    }
    
    public TeamManager getTeamManager() {
        return teamManager;
    }
    
    public AbilityWarsManager getAbilityWarsManager() {
        return abilityWarsManager;
    }
}
