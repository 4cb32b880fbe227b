package com.fentatec.advancedserver;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Console;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server on a temporary folder, as the README's start command does, and reads
 * what the console and the players were told.
 */
abstract class ServerHarness {
    @TempDir
    File folder;
    Console console;

    File configFile() {
        return new File(folder, "plugins/AdvancedServer/config.yml");
    }

    /** Writes config.yml before the server starts, as an admin would. */
    void writeConfig(String yaml) throws Exception {
        configFile().getParentFile().mkdirs();
        Files.writeString(configFile().toPath(), yaml, StandardCharsets.UTF_8);
    }

    AdvancedServerPlugin start(String... lines) throws Exception {
        console = new Console(folder);
        run(lines);
        return (AdvancedServerPlugin) console.getPlugin();
    }

    void run(String... lines) {
        for (String line : lines) {
            console.run(line);
        }
    }

    void tick(int ticks) {
        console.tick(ticks);
    }

    Player player(String name) {
        return console.getServer().getPlayer(name);
    }

    List<String> output() {
        return console.getServer().getOutput();
    }

    /** Forgets what was printed so far, so the next checks see only what follows. */
    void clearOutput() {
        output().clear();
    }

    void assertSaw(String line) {
        assertTrue(output().contains(line), () -> "missing: " + line + "\n" + String.join("\n", output()));
    }

    void assertNotSaw(String line) {
        assertFalse(output().contains(line), () -> "unexpected: " + line);
    }
}
