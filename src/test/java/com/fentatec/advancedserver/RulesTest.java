/*
 * Checks the rules and error paths behind the features: commands from non-operators and from the
 * console, missing or bad arguments, second starts, the disconnect timeout, victory without
 * exactly one survivor, bad material names, and merging keys into an older config.
 */
package com.fentatec.advancedserver;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.GameMode;
import org.junit.jupiter.api.Test;

/** The rules and error paths that those commands and events rest on. */
class RulesTest extends ServerHarness {

    @Test
    void adminCommandsRefuseAPlayerWhoIsNotOp() throws Exception {
        start("join Alex");
        // Each run starts from empty output and must print only the one refusal line. 칭호설정 and 팀
        // use a different wording from the other admin commands.
        for (String command : List.of("초기화", "무적설정", "무적해제", "공지 안녕", "게임시작", "게임종료", "승리 Alex", "시작 학교", "중지")) {
            clearOutput();
            run("Alex: /" + command);
            assertEquals(List.of("[Alex] 이 명령어는 관리자만 사용할 수 있습니다."), output(), command);
        }
        for (String command : List.of("칭호설정 유저 Alex", "팀 4")) {
            clearOutput();
            run("Alex: /" + command);
            assertEquals(List.of("[Alex] 관리자만 사용할 수 있는 명령어입니다!"), output(), command);
        }
        // awc answers with a permission message. Forty ticks later no delegated command has been
        // dispatched at all, which also covers the delayed start of 팀 4.
        run("Alex: /awc start");
        assertSaw("[Alex] 이 명령어를 사용할 권한이 없습니다.");
        tick(40);
        assertTrue(output().stream().noneMatch(line -> line.startsWith("Unknown command")));
    }

    @Test
    void playerOnlyCommandsRefuseTheConsole() throws Exception {
        start();
        // Each player-only command must print only its refusal to the console.
        for (String command : List.of("칭호설정 유저 Alex", "팀 4", "팀채팅 안녕", "팀정보")) {
            clearOutput();
            run(command);
            assertEquals(List.of("이 명령어는 플레이어만 사용할 수 있습니다."), output(), command);
        }
    }

    @Test
    void missingTextUnknownNamesAndNoTeamAreAnswered() throws Exception {
        start("join Steve op", "Steve: /공지", "Steve: /팀채팅", "Steve: /팀채팅 안녕", "Steve: /팀정보",
                "Steve: /승리 Nobody", "Steve: /칭호설정 유저", "Steve: /칭호설정 왕 Steve");
        assertSaw("[Steve] /공지 [내용]");
        assertSaw("[Steve] /팀채팅 [메시지]");
        // The two no-team lines come from /팀채팅 안녕 and /팀정보. /팀채팅 with no words gets its usage line
        // before any team lookup.
        assertEquals(2, output().stream().filter("[Steve] 소속된 팀이 없습니다."::equals).count());
        assertSaw("[Steve] 해당 플레이어를 찾을 수 없습니다: Nobody");
        assertSaw("[Steve] 명령어의 사용법이 잘못되었습니다. 아래 양식을 확인해주세요");
        assertSaw("[Steve] 잘못된 칭호입니다! '스트리머', '관리자', '유저' 중에서 선택하세요.");
        // A missing name and an unknown title both stop before any permission-group command is
        // dispatched.
        assertTrue(output().stream().noneMatch(line -> line.startsWith("Unknown command: lp")));
    }

    @Test
    void teamCountMustBeANumberFromTwoToFourteen() throws Exception {
        start("join Steve op");
        // An empty count, a word and the out-of-range counts 1 and 15 all get the usage title, and
        // no team game is started afterwards.
        for (String args : List.of("", " 넷", " 1", " 15")) {
            clearOutput();
            run("Steve: /팀" + args);
            assertSaw("[Steve] title: 잘못된 사용법! / /팀 [2~14]");
        }
        tick(40);
        assertTrue(output().stream().noneMatch(line -> line.startsWith("Unknown command: aw start")));
    }

    @Test
    void worldBorderRefusesAnUnknownPlaceAndASecondStart() throws Exception {
        start("시작 공원");
        assertSaw("[BORDER] 해당 하위 명령어는 없는 명령어입니다.");
        // The first start wins: after one tick the border has the first place's center, and the
        // center of the refused place never appears.
        run("시작 대저택", "시작 아파트");
        assertSaw("[BORDER] 이미 월드보더가 진행 중입니다! 중지하려면 /중지 를 입력하세요.");
        tick(1);
        assertSaw("[border abw-ingame] center -149.5, 740.5");
        assertTrue(output().stream().noneMatch(line -> line.equals("[border abw-ingame] center -255.5, 772.5")));
    }

    @Test
    void awcRefusesASecondStartAndAStopWithoutARound() throws Exception {
        start("awc stop");
        assertSaw("게임이 진행 중이 아닙니다!");
        run("awc start", "awc start");
        assertSaw("게임이 이미 진행 중입니다!");
        // A second start is refused, so ability start is dispatched only once.
        assertEquals(1, output().stream().filter("Unknown command: ability start"::equals).count());
    }

    @Test
    void disconnectCheckerEliminatesAfterTheTimeoutUnlessThePlayerRejoins() throws Exception {
        // The timeout is set to 0. Bob is still away when the checker runs and is eliminated. Alex
        // rejoined before that and keeps survival.
        writeConfig("abilitywars:\n  disconnect-timeout-seconds: 0\n");
        start("join Steve", "join Alex", "join Bob", "awc start", "quit Alex", "quit Bob", "join Alex");
        tick(5);
        // The sleep makes sure some real time has passed since the quits before the next checks
        // run.
        Thread.sleep(5);
        tick(20);
        assertSaw("[Steve] [Abilitywars] Bob 님이 5초동안 접속이 없어서 자동 탈락되었습니다.");
        assertTrue(output().stream().noneMatch(line -> line.contains("Alex 님이 5초동안")));
        assertEquals(GameMode.SURVIVAL, player("Alex").getGameMode());
    }

    @Test
    void victoryNeedsExactlyOneSurvivor() throws Exception {
        // Dying alone does not eliminate: Alex stays in survival, two survivors remain and no
        // title shows. With both spectating and Steve dead there are none, which gives the
        // no-winner title.
        start("join Steve", "join Alex", "die Alex");
        tick(20);
        assertTrue(output().stream().noneMatch(line -> line.contains("title: VICTORY")));
        run("gamemode Steve spectator", "gamemode Alex spectator", "die Steve");
        tick(20);
        assertSaw("[Alex] title: VICTORY / 우승자가 존재하지 않습니다.");
    }

    @Test
    void unknownMaterialIsSkippedWithAWarning() throws Exception {
        // STONEE is warned about and skipped, and the lower-case diamond_block still takes effect.
        writeConfig("blocks:\n  unbreakable:\n    - STONEE\n    - diamond_block\n");
        start("join Steve", "break Steve diamond_block");
        assertSaw("[AdvancedServer] WARNING: Invalid material in unbreakable blocks list: STONEE");
        assertSaw("BlockBreakEvent cancelled");
    }

    @Test
    void olderConfigGainsTheNewKeysAndKeepsItsValues() throws Exception {
        // The old file keeps its own title and gains the bundled phase2-size key, and the victory
        // title uses the kept value.
        writeConfig("victory:\n  title: '&6&l우승'\n");
        start("join Steve", "die Steve");
        String saved = Files.readString(configFile().toPath());
        assertTrue(saved.contains("title: '&6&l우승'"), saved);
        assertTrue(saved.contains("phase2-size: 20"), saved);
        tick(20);
        assertSaw("[Steve] title: 우승 / Steve 님이 우승했습니다!");
    }
}
