/*
 * Runs a timed world-border shrink sequence for one configured world. Settings and the {x, z}
 * centres come from the plugin config in loadConfig. startWorldBorder sets the border's centre and
 * initial size, broadcasts it and starts a once-per-second timer. timerTick counts down
 * borderTimer, and each time it reaches zero it moves borderPhase one step: warning, shrink,
 * warning, final shrink, then finish. stopWorldBorder or the last phase clears worldBorderActive
 * and cancels the task, which lets a new start run.
 */
package com.fentatec.advancedserver.managers;

import com.fentatec.advancedserver.AdvancedServerPlugin;
import com.fentatec.advancedserver.utils.MessageUtils;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.WorldBorder;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitTask;

public class WorldBorderManager {

    private final AdvancedServerPlugin plugin;

    // 월드보더 설정
    private String worldName;
    /**
     * Sizes are border side lengths in blocks. The wait, warning and duration values are seconds,
     * because timerTick takes one off borderTimer per run and runs once a second.
     */
    private int initialSize;
    private int phase2Size;
    private int phase3Size;
    private int initialWait;
    private int phase2Duration;
    private int phase2Warning;
    private int phase3Duration;
    private int phase3Warning;

    // 상태 변수
    private boolean worldBorderActive = false;
    /**
     * borderTimer holds the seconds left in the current countdown. borderPhase runs from 1 to 5
     * and picks which switch branch fires when the countdown hits zero.
     */
    private int borderTimer = 0;
    private int borderPhase = 0;
    private String borderCenter = "";
    /**
     * Kept so that stopWorldBorder, timerTick and the final phase can cancel the repeating task.
     * It is null whenever no timer is running.
     */
    private BukkitTask timerTask = null;

    // 위치 좌표
    private double[] schoolCenter;
    private double[] mansionCenter;
    private double[] baseballCenter;
    private double[] apartmentCenter;

    public WorldBorderManager(AdvancedServerPlugin plugin) {
        this.plugin = plugin;
        loadConfig();
    }

    /**
     * 설정 로드
     */
    public void loadConfig() {
        // The name may carry a "minecraft:" prefix. That prefix is stripped before
        // Bukkit.getWorld, but the full name is passed to the execute command in phase 5.
        worldName = plugin.getConfig().getString("worldborder.world", "minecraft:abw-ingame");
        initialSize = plugin.getConfig().getInt("worldborder.initial-size", 500);
        phase2Size = plugin.getConfig().getInt("worldborder.phase2-size", 20);
        phase3Size = plugin.getConfig().getInt("worldborder.phase3-size", 3);
        initialWait = plugin.getConfig().getInt("worldborder.initial-wait", 240);
        phase2Duration = plugin.getConfig().getInt("worldborder.phase2-duration", 320);
        phase2Warning = plugin.getConfig().getInt("worldborder.phase2-warning", 30);
        phase3Duration = plugin.getConfig().getInt("worldborder.phase3-duration", 120);
        phase3Warning = plugin.getConfig().getInt("worldborder.phase3-warning", 60);

        schoolCenter = new double[]{
                plugin.getConfig().getDouble("locations.학교.x", -241.5),
                plugin.getConfig().getDouble("locations.학교.z", 945.5)
        };

        mansionCenter = new double[]{
                plugin.getConfig().getDouble("locations.대저택.x", -149.5),
                plugin.getConfig().getDouble("locations.대저택.z", 740.5)
        };

        baseballCenter = new double[]{
                plugin.getConfig().getDouble("locations.야구장.x", -376.5),
                plugin.getConfig().getDouble("locations.야구장.z", 749.5)
        };

        apartmentCenter = new double[]{
                plugin.getConfig().getDouble("locations.아파트.x", -255.5),
                plugin.getConfig().getDouble("locations.아파트.z", 772.5)
        };
    }

    /**
     * 월드보더 시작
     * @param location 중앙 위치 (학교, 대저택, 야구장, 아파트, 랜덤)
     */
    public void startWorldBorder(String location) {
        // Prevents a second start from scheduling a second repeating timer on top of the running
        // one.
        if (worldBorderActive) return;

        // 위치 결정
        if (location.equalsIgnoreCase("랜덤")) {
            String[] locations = {"학교", "대저택", "야구장", "아파트"};
            // "랜덤" is replaced by one of the four keys, each picked with equal chance.
            location = locations[new Random().nextInt(locations.length)];
        }

        worldBorderActive = true;
        borderTimer = initialWait;
        borderPhase = 1;
        borderCenter = location;

        // 위치 좌표 설정
        double centerX = 0, centerZ = 0;
        switch (location.toLowerCase()) {
            case "학교":
                centerX = schoolCenter[0];
                centerZ = schoolCenter[1];
                break;
            case "대저택":
                centerX = mansionCenter[0];
                centerZ = mansionCenter[1];
                break;
            case "야구장":
                centerX = baseballCenter[0];
                centerZ = baseballCenter[1];
                break;
            case "아파트":
                centerX = apartmentCenter[0];
                centerZ = apartmentCenter[1];
                break;
            // Any unknown name falls back to the "학교" coordinates and rewrites borderCenter, so
            // the messages show the centre that was actually used.
            default:
                centerX = schoolCenter[0];
                centerZ = schoolCenter[1];
                borderCenter = "학교";
                break;
        }

        double finalCenterX = centerX;
        double finalCenterZ = centerZ;
        // Applying the border is deferred to a later main-thread tick. The lambda needs
        // effectively final copies of the coordinates. If the world name does not resolve, nothing
        // is applied and only a warning is logged.
        Bukkit.getScheduler().runTask(plugin, () -> {
            World world = Bukkit.getWorld(worldName.replace("minecraft:", ""));
            if (world != null) {
                WorldBorder border = world.getWorldBorder();
                border.setSize(initialSize);
                border.setCenter(finalCenterX, finalCenterZ);
                // Players may stand 1 block past the edge before taking damage. Beyond that they
                // take 2.0 damage per block per second.
                border.setDamageBuffer(1.0);
                border.setDamageAmount(2.0);
            } else {
                plugin.getLogger().warning("월드를 찾을 수 없습니다: " + worldName);
            }
        });

        // 공지 메시지
        MessageUtils.clearChat();

        // 기본 설정 불러오기
        String borderSymbol = plugin.getConfig().getString("worldborder.symbols.border", "&4&l⚡");
        String divider = plugin.getConfig().getString("worldborder.symbols.divider", "&f\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");

        Bukkit.broadcastMessage(MessageUtils.colorize(borderSymbol + " " + divider + " " + borderSymbol));
        Bukkit.broadcastMessage("");
        Bukkit.broadcastMessage(MessageUtils.colorize("&a&l✓ &a월드보더가 설정되었습니다! &f[중앙: &e" + borderCenter + "&f]"));
        // The announced time adds the phase-1 wait and the phase-2 warning, since shrinking begins
        // only after both countdowns. With the defaults this is 240 + 30 = 270 seconds.
        Bukkit.broadcastMessage(MessageUtils.colorize("&7⏱ &f" + (initialWait + phase2Warning) + "초 후 자기장이 줄어들기 시작합니다."));
        Bukkit.broadcastMessage(MessageUtils.colorize("&8» &7현재 월드보더 크기: &e" + initialSize + " × " + initialSize));
        Bukkit.broadcastMessage("");
        Bukkit.broadcastMessage(MessageUtils.colorize(borderSymbol + " " + divider + " " + borderSymbol));

        // 타이머 시작
        startTimer();
    }

    /**
     * 월드보더 중지
     */
    public void stopWorldBorder() {
        // Does nothing when no sequence is running. A second stop therefore broadcasts nothing.
        if (!worldBorderActive) return;

        worldBorderActive = false;

        // Changes the in-memory config value only; this method does not save the config.
        plugin.getConfig().set("game.block.event", false);

        // 타이머 중지
        if (timerTask != null) {
            // The task is cancelled before the border is reset, so no later tick can start a new
            // shrink.
            timerTask.cancel();
            timerTask = null;
        }

        // 월드보더 초기화
        Bukkit.getScheduler().runTask(plugin, () -> {
            World world = Bukkit.getWorld(worldName.replace("minecraft:", ""));
            if (world != null) {
                WorldBorder border = world.getWorldBorder();
                border.setSize(initialSize);
            }
        });

        Bukkit.broadcastMessage(MessageUtils.colorize("&8[&c&lBORDER&8] &a월드보더가 관리자에 의해 중지되었습니다."));
    }

    /**
     * 타이머 시작
     */
    private void startTimer() {
        // 스케줄러 실행 (1초마다 타이머 실행)
        timerTask = Bukkit.getScheduler().runTaskTimer(plugin, this::timerTick, 20L, 20L);  // 1초 후 시작, 1초마다 반복
    }

    /**
     * 타이머 틱 (1초마다 실행)
     */
    private void timerTick() {
        // Covers a task that outlives a stop. It cancels itself on its next run instead of
        // advancing a phase.
        if (!worldBorderActive) {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            return;
        }

        // 타이머 액션바 메시지
        if (borderTimer > 0) {
            for (Player player : Bukkit.getOnlinePlayers()) {
                player.sendActionBar(
                        MessageUtils.colorize("&4&l⚡ &f" + borderTimer + "&c초 후 자기장이 줄어듭니다 &4&l⚡ &c월드보더 중앙 : &f" + borderCenter + " &4&l⚡")
                );
            }
            borderTimer--;
        } else {
            // 카운트다운 완료 - 단계 진행
            String warningSymbol = plugin.getConfig().getString("worldborder.symbols.warning", "&c&l⚠");
            String divider = plugin.getConfig().getString("worldborder.symbols.divider", "&f\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501\u2501");

            // Phases 1 and 3 only warn, then count down phase2Warning or phase3Warning. Phases 2
            // and 4 start a shrink and count down for as long as the shrink lasts. Phase 5 ends
            // the sequence.
            switch (borderPhase) {
                case 1:
                    borderPhase = 2;
                    borderTimer = phase2Warning;
                    Bukkit.broadcastMessage(MessageUtils.colorize(warningSymbol + " " + divider + " " + warningSymbol));
                    Bukkit.broadcastMessage(MessageUtils.colorize(warningSymbol + " &f" + phase2Warning + "초 후 &c자기장&f이 점점 다가옵니다! " + warningSymbol));
                    Bukkit.broadcastMessage(MessageUtils.colorize("&8» &7다음 월드보더 크기: &e" + phase2Size + " × " + phase2Size));
                    Bukkit.broadcastMessage(MessageUtils.colorize(warningSymbol + " " + divider + " " + warningSymbol));
                    break;

                case 2:
                    borderPhase = 3;
                    // The timer matches the shrink length, so the phase-3 warning comes when the
                    // phase-2 shrink finishes.
                    borderTimer = phase2Duration;

                    // 월드보더 크기 변경 (애니메이션)
                    World world = Bukkit.getWorld(worldName.replace("minecraft:", ""));
                    if (world != null) {
                        WorldBorder border = world.getWorldBorder();
                        // The two-argument setSize animates the border from its current size to
                        // phase2Size over phase2Duration seconds. For example, 500 to 20 blocks
                        // over 320 seconds.
                        border.setSize(phase2Size, phase2Duration);
                    }

                    // 사운드 효과
                    MessageUtils.playSound(Sound.BLOCK_BEACON_ACTIVATE, 1.0f, 1.6f);
                    Bukkit.broadcastMessage(MessageUtils.colorize("&8[&c&lBORDER&8] &c자기장&f이 줄어들기 시작했습니다!"));
                    break;

                case 3:
                    borderPhase = 4;
                    // This second warning runs only after the phase-2 shrink has had its full
                    // duration to finish.
                    borderTimer = phase3Warning;
                    Bukkit.broadcastMessage(MessageUtils.colorize(warningSymbol + " " + divider + " " + warningSymbol));
                    Bukkit.broadcastMessage(MessageUtils.colorize(warningSymbol + " &f" + phase3Warning + "초 후 &c자기장&f이 점점 다가옵니다! " + warningSymbol));
                    Bukkit.broadcastMessage(MessageUtils.colorize("&8» &7다음 월드보더 크기: &e" + phase3Size + " × " + phase3Size));
                    Bukkit.broadcastMessage(MessageUtils.colorize(warningSymbol + " " + divider + " " + warningSymbol));
                    break;

                case 4:
                    borderPhase = 5;
                    // The sequence stays in phase 5 while the final shrink runs. The end step
                    // fires phase3Duration seconds later.
                    borderTimer = phase3Duration;

                    // 월드보더 크기 변경 (애니메이션)
                    World world2 = Bukkit.getWorld(worldName.replace("minecraft:", ""));
                    if (world2 != null) {
                        WorldBorder border = world2.getWorldBorder();
                        border.setSize(phase3Size, phase3Duration);
                    }

                    // 사운드 효과
                    MessageUtils.playSound(Sound.BLOCK_BEACON_ACTIVATE, 1.0f, 1.8f);
                    Bukkit.broadcastMessage(MessageUtils.colorize("&8[&c&lBORDER&8] &c자기장&f이 최종적으로 줄어들기 시작했습니다!"));
                    break;

                case 5:
                    // 시퀀스 완료 - 월드 난이도를 normal로 변경
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(),
                            "execute in " + worldName + " run difficulty normal");
                    Bukkit.broadcastMessage(MessageUtils.colorize("&8[&c&lBORDER&8] &f월드의 난이도가 &e보통&f으로 변경되었습니다."));

                    Bukkit.broadcastMessage(MessageUtils.colorize("&8[&c&lBORDER&8] &a월드보더 시퀀스가 완료되었습니다."));
                    // Clearing the flag lets startWorldBorder run again. It also lets
                    // stopWorldBorder return early, without resetting the size.
                    worldBorderActive = false;

                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                    break;
            }
        }
    }

    /**
     * True from a successful start until a stop or the end of phase 5.
     */
    public boolean isWorldBorderActive() {
        return worldBorderActive;
    }
}
