/*
 * Runs the plug-in end to end through ServerHarness. Each test starts a fresh server on a
 * temporary folder and feeds it console lines: server commands, joins, player commands written as
 * "Name: /command" and player actions. It then advances the scheduler by ticks and checks the
 * printed lines. A line a player receives carries their name in brackets, and an unprefixed line
 * is console output. Commands the plug-in hands to other plug-ins show up as "Unknown command"
 * lines, which confirms the exact text that was dispatched.
 */
package com.fentatec.advancedserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;

/** One test for each command and event the plug-in handles, run from the stand-in console as admins and players do. */
class FeaturesTest extends ServerHarness {

    @Test
    void enablesWithEveryCommandAndSavesOnDisable() throws Exception {
        start();
        assertTrue(configFile().exists());
        // onEnable must give each command an executor; a missing one fails with that command's
        // name as the message.
        for (String name : List.of("칭호설정", "초기화", "무적설정", "무적해제", "팀", "공지", "능력목록", "능력확인", "능력수락",
                "능력거절", "능력정보", "게임시작", "게임종료", "팀채팅", "팀정보", "승리", "시작", "중지", "awc")) {
            assertNotNull(console.getServer().getCommand(name).getExecutor(), name);
        }
        // The load message comes after exactly 60 ticks, three seconds: it is absent at tick 59
        // and present at tick 60.
        tick(59);
        assertNotSaw("홍길동의 도시능력자 서버팩 플러그인이 로드되었습니다.");
        tick(1);
        assertSaw("홍길동의 도시능력자 서버팩 플러그인이 로드되었습니다.");
        // With config.yml deleted, the file exists again after stop, so onDisable writes it.
        assertTrue(configFile().delete());
        run("stop");
        assertTrue(configFile().exists());
    }

    @Test
    void prefixCommandSetsTheGroup() throws Exception {
        // The title 관리자 becomes a permission-group command for group admin. It is dispatched even
        // though nothing answers it, and the target is told which operator set it.
        start("join Steve op", "join Alex", "Steve: /칭호설정 관리자 Alex");
        assertSaw("Unknown command: lp user Alex parent set admin");
        assertSaw("[Alex] Alex 님을 관리자 그룹에 추가했습니다. 담당관리자 : Steve");
    }

    @Test
    void resetFreezesThenRunsItsStepsAndUnfreezes() throws Exception {
        // The console runs 초기화, so the freeze hits every player at once. Walk speed drops to 0
        // straight away.
        start("join Steve op", "join Bob", "초기화", "quit Bob");
        assertSaw("[Steve] [서버 초기화] 자동으로 서버에 모든것이 초기화되고 있습니다.");
        assertEquals(0f, player("Steve").getWalkSpeed());
        // At tick 199 the border stop and the cleanup commands have run, while fly speed is still
        // 0, so the freeze lasts through these steps.
        tick(199);
        assertSaw("[BORDER] 월드보더를 성공적으로 중지했습니다.");
        assertSaw("Unknown command: killall all abw-ingame");
        assertSaw("Unknown command: minecraft:gamemode survival @a");
        assertSaw("Unknown command: minecraft:clear @a");
        assertSaw("Unknown command: aw worldreset abw-ingame");
        assertEquals(0f, player("Steve").getFlySpeed());
        // Tick 200 brings aw stop, the level-up sound and the default speeds, 0.2 walk and 0.1
        // fly.
        tick(1);
        assertSaw("Unknown command: aw stop");
        assertSaw("[Steve] sound: ENTITY_PLAYER_LEVELUP 1.0 1.0");
        assertEquals(0.2f, player("Steve").getWalkSpeed());
        assertEquals(0.1f, player("Steve").getFlySpeed());
        // Bob left while frozen and still rejoins at the default speeds.
        run("join Bob");
        assertEquals(0.2f, player("Bob").getWalkSpeed());
        assertEquals(0.1f, player("Bob").getFlySpeed());
    }

    @Test
    void invincibilityFreezesAndBlocksDamageUntilLifted() throws Exception {
        // Alex is not an operator and is still frozen. Whether the damage was cancelled is read
        // from the last output line.
        start("join Steve op", "join Alex", "Steve: /무적설정", "damage Alex");
        assertSaw("[Alex] [무적 모드 활성화] 모든 플레이어가 무적 상태가 되었습니다.");
        assertEquals(0f, player("Alex").getWalkSpeed());
        assertEquals("EntityDamageEvent cancelled", output().get(output().size() - 1));
        run("Steve: /무적해제", "damage Alex");
        assertEquals(0.2f, player("Alex").getWalkSpeed());
        assertEquals("EntityDamageEvent not cancelled", output().get(output().size() - 1));
    }

    @Test
    void teamCommandStartsTheTeamGameTwoSecondsLater() throws Exception {
        // The title shows at once; aw start 4t is absent at tick 39 and is the last line at tick
        // 40, when the border and the ability round are both running.
        AdvancedServerPlugin plugin = start("join Steve op", "Steve: /팀 4");
        assertSaw("[Steve] title: 게임 시작! / 잠시 후 시작됩니다.");
        tick(39);
        assertNotSaw("Unknown command: aw start 4t");
        tick(1);
        assertTrue(plugin.getWorldBorderManager().isWorldBorderActive());
        assertTrue(plugin.getAbilityWarsManager().isGameActive());
        assertEquals("Unknown command: aw start 4t", output().get(output().size() - 1));
    }

    @Test
    void announcementReachesEveryone() throws Exception {
        // The announcement reaches the joined player and the console, which prints it without a
        // name prefix.
        start("join Steve op", "join Alex", "Steve: /공지 오늘 8시 시작");
        assertSaw("[Alex] [공지] 오늘 8시 시작");
        assertSaw("[공지] 오늘 8시 시작");
    }

    @Test
    void abilityCommandsForwardAsTheSender() throws Exception {
        // Alex has no operator rights, yet each forwarded line is dispatched with Alex as its
        // sender, so the Unknown command replies go to Alex.
        start("join Alex", "Alex: /능력목록", "Alex: /능력확인", "Alex: /능력수락", "Alex: /능력거절");
        for (String mode : List.of("abilities", "check", "yes", "no")) {
            assertSaw("[Alex] Unknown command: ability " + mode);
        }
    }

    @Test
    void abilityInfoListsTheFourCommands() throws Exception {
        // Only the first and last of the four help lines are checked.
        start("join Alex", "Alex: /능력정보");
        assertSaw("[Alex] /능력목록 | 능력 목록을 확인합니다");
        assertSaw("[Alex] /능력거절 | 배정된 능력을 거절합니다");
    }

    @Test
    void gameStartStartsAbilitiesBorderAndRound() throws Exception {
        AdvancedServerPlugin plugin = start("join Steve op", "Steve: /게임시작");
        assertSaw("Unknown command: ability start");
        assertSaw("[Steve] AbilityWars 게임이 시작되었습니다!");
        assertTrue(plugin.getWorldBorderManager().isWorldBorderActive());
        assertTrue(plugin.getGameManager().isGameActive());
        assertTrue(plugin.getAbilityWarsManager().isGameActive());
    }

    @Test
    void gameEndResetsAndStopsTheRound() throws Exception {
        // 게임종료 runs the reset as the console, which is why the confirmation appears without a name
        // prefix. It also stops the ability round.
        AdvancedServerPlugin plugin = start("join Steve op", "Steve: /게임시작", "Steve: /게임종료");
        assertSaw("서버 초기화를 시작했습니다.");
        assertSaw("Unknown command: ability stop");
        assertFalse(plugin.getGameManager().isGameActive());
        assertFalse(plugin.getAbilityWarsManager().isGameActive());
    }

    @Test
    void teamChatReachesOnlyTheSendersTeam() throws Exception {
        // Bob is on the blue team, so no team-chat line may carry his prefix; Steve's own copy is
        // not checked.
        start("join Steve", "join Alex", "join Bob", "team red Steve", "team red Alex", "team blue Bob",
                "Steve: /팀채팅 뒤로 빠져");
        assertSaw("[Alex] [팀채팅] [red] Steve: 뒤로 빠져");
        assertFalse(output().stream().anyMatch(line -> line.startsWith("[Bob] [팀채팅]")));
    }

    @Test
    void teamInfoShowsMembersOnlineAndOffline() throws Exception {
        // Alex joined red and then quit, and is still listed, now as offline.
        start("join Steve", "join Alex", "team red Steve", "team red Alex", "quit Alex", "Steve: /팀정보");
        assertSaw("[Steve] 팀: red");
        assertSaw("[Steve] - Steve 온라인");
        assertSaw("[Steve] - Alex 오프라인");
    }

    @Test
    void victoryShowsTitleAndHornToEveryone() throws Exception {
        // The lower-case argument alex still yields Alex's own spelling in the title, and both
        // players get the title and the horn.
        start("join Steve op", "join Alex", "Steve: /승리 alex");
        for (String name : List.of("Steve", "Alex")) {
            assertSaw("[" + name + "] title: VICTORY / Alex 님이 승리했습니다!");
            assertSaw("[" + name + "] sound: ITEM_GOAT_HORN_SOUND_1 1.0 1.0");
        }
    }

    @Test
    void worldBorderRunsItsFivePhases() throws Exception {
        // The ticks add up: 20 for the countdown bar, 4820 (241 s) for the 30-second warning, 5440
        // (272 s) for the shrink to 20 blocks over 320 s, 13080 (654 s) for the shrink to 3 blocks
        // over 120 s, and an end between 15480 and 15500 (774 s to 775 s).
        start("join Steve", "시작 학교");
        tick(1);
        assertSaw("[border abw-ingame] size 500.0");
        assertSaw("[border abw-ingame] center -241.5, 945.5");
        tick(19);
        assertSaw("[Steve] action bar: ⚡ 240초 후 자기장이 줄어듭니다 ⚡ 월드보더 중앙 : 학교 ⚡");
        tick(20 * 240);
        assertSaw("[Steve] ⚠ 30초 후 자기장이 점점 다가옵니다! ⚠");
        tick(20 * 31);
        assertSaw("[border abw-ingame] size 20.0 over 320 s");
        assertSaw("[Steve] sound: BLOCK_BEACON_ACTIVATE 1.0 1.6");
        tick(20 * (321 + 61));
        assertSaw("[border abw-ingame] size 3.0 over 120 s");
        tick(20 * 120);
        assertNotSaw("Unknown command: execute in minecraft:abw-ingame run difficulty normal");
        tick(20);
        assertSaw("Unknown command: execute in minecraft:abw-ingame run difficulty normal");
        assertSaw("[Steve] [BORDER] 월드보더 시퀀스가 완료되었습니다.");
    }

    @Test
    void worldBorderStopRestoresTheSizeAndEndsTheCountdown() throws Exception {
        // Clearing the output after 40 ticks means the action-bar check covers only what follows
        // /중지, which needs operator rights.
        AdvancedServerPlugin plugin = start("join Steve op", "시작 야구장");
        tick(40);
        clearOutput();
        run("Steve: /중지");
        tick(40);
        assertSaw("[Steve] [BORDER] 월드보더가 관리자에 의해 중지되었습니다.");
        assertSaw("[border abw-ingame] size 500.0");
        assertTrue(output().stream().noneMatch(line -> line.contains("action bar")));
        assertFalse(plugin.getWorldBorderManager().isWorldBorderActive());
    }

    @Test
    void awcStartsStopsAndReloadsTheRound() throws Exception {
        // Alex is made a spectator during the round and is back in survival after awc stop.
        start("join Steve op", "join Alex", "awc start", "gamemode Alex spectator");
        assertSaw("[Alex] AbilityWars 게임이 시작되었습니다!");
        run("awc stop");
        assertSaw("Unknown command: ability stop");
        assertEquals(GameMode.SURVIVAL, player("Alex").getGameMode());
        String config = Files.readString(configFile().toPath());
        // The whole player-quit line is replaced with a %playername% template. After awc reload
        // the quit message uses it, so reload reads config.yml from disk again.
        writeConfig(config.replaceAll("player-quit: .*", "player-quit: '%playername% 나감'"));
        run("awc reload", "awc start", "quit Alex");
        assertSaw("AbilityWars 설정이 리로드되었습니다!");
        assertSaw("[Steve] Alex 나감");
    }

    @Test
    void joinAndQuitAreAnnouncedAndJoinersFreezeWhileInvincible() throws Exception {
        // One join and one quit must produce the pvp on command and the [+] and [-] lines.
        start("join Steve op", "quit Steve");
        assertSaw("Unknown command: pvp on");
        assertSaw("[+] Steve");
        assertSaw("[-] Steve");
        // Alex joins after invincibility is switched on and is frozen on joining, fly speed
        // included.
        run("join Steve", "Steve: /무적설정", "join Alex");
        assertEquals(0f, player("Alex").getWalkSpeed());
        assertEquals(0f, player("Alex").getFlySpeed());
    }

    @Test
    void deathIsAnnouncedAndTheLastSurvivorWins() throws Exception {
        // Alex is a spectator before dying, which leaves Steve as the only survivor. The death
        // line reads killer -> victim, the victory title comes 20 ticks after the death, and the
        // automatic reset follows 100 ticks after that.
        start("join Steve", "join Alex", "gamemode Alex spectator", "die Alex Steve");
        assertSaw("Steve -> Alex");
        tick(19);
        assertNotSaw("[Alex] title: VICTORY / Steve 님이 우승했습니다!");
        tick(1);
        assertSaw("[Alex] title: VICTORY / Steve 님이 우승했습니다!");
        assertSaw("[Steve] sound: ITEM_GOAT_HORN_SOUND_1 1.0 1.0");
        tick(100);
        assertSaw("[Steve] [서버 초기화] 자동으로 서버에 모든것이 초기화되고 있습니다.");
    }

    @Test
    void listedBlocksCannotBeBrokenOrPlaced() throws Exception {
        // Bedrock and TNT are refused through the bundled config lists, while STONE still breaks;
        // the console upper-cases material names.
        start("join Steve op", "break Steve bedrock");
        assertSaw("[Steve] 이 블록은 부술 수 없습니다!");
        assertSaw("BlockBreakEvent cancelled");
        run("place Steve TNT");
        assertSaw("[Steve] 이 블록은 설치할 수 없습니다!");
        assertSaw("BlockPlaceEvent cancelled");
        run("break Steve STONE");
        assertEquals("BlockBreakEvent not cancelled", output().get(output().size() - 1));
    }

    @Test
    void itemsTakeNoDurabilityLoss() throws Exception {
        start("join Steve", "itemdamage Steve");
        assertSaw("PlayerItemDamageEvent cancelled");
    }

    @Test
    void roundKeepsNewcomersAndTheEliminatedSpectating() throws Exception {
        // Carl joins during the round and is a spectator within 30 ticks.
        start("join Steve op", "join Bob", "awc start", "join Carl");
        tick(30);
        assertEquals(GameMode.SPECTATOR, player("Carl").getGameMode());
        assertSaw("[Carl] 게임이 이미 진행 중이므로 관전자 모드로 설정되었습니다.");
        // Bob dies and respawns, so he is eliminated and spectating within 5 ticks. A switch to
        // survival is undone within one tick, and he is told why.
        run("die Bob", "respawn Bob");
        assertSaw("[Bob] [Abilitywars] Bob님이 탈락했습니다");
        tick(5);
        assertEquals(GameMode.SPECTATOR, player("Bob").getGameMode());
        run("gamemode Bob survival");
        tick(1);
        assertEquals(GameMode.SPECTATOR, player("Bob").getGameMode());
        assertSaw("[Bob] 게임 중에는 관전자 모드만 사용할 수 있습니다.");
        // Carl's switch to creative and his change of world are both undone within 5 ticks.
        run("gamemode Carl creative", "world Carl world");
        tick(5);
        assertEquals(GameMode.SPECTATOR, player("Carl").getGameMode());
    }

    @Test
    void gameFlagsSurviveARestart() throws Exception {
        // stop runs onDisable, which saves the flags to config.yml. The second start uses the same
        // temporary folder, so it reads them back: the round is active and the joining Alex is
        // frozen.
        start("join Steve op", "Steve: /게임시작", "Steve: /무적설정", "stop");
        assertTrue(Files.readString(configFile().toPath()).contains("whether: true"));
        AdvancedServerPlugin plugin = start("join Alex");
        assertTrue(plugin.getGameManager().isGameActive());
        assertEquals(0f, player("Alex").getWalkSpeed());
    }

    @Test
    void anotherPluginCanGiveATitle() throws Exception {
        // A call from other code, with no command sender, is credited to Admin, and the title 유저
        // maps to group default.
        AdvancedServerPlugin plugin = start("join Steve");
        plugin.getTeamManager().setPlayerPrefix(player("Steve"), "유저");
        assertSaw("Unknown command: lp user Steve parent set default");
        assertSaw("[Steve] Steve 님을 유저 그룹에 추가했습니다. 담당관리자 : Admin");
    }
}
