// Stand-in for the Paper server API (not the real thing): see README.md.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerItemDamageEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;
import org.yaml.snakeyaml.Yaml;

/**
 * Starts the server with the plug-in that plugin.yml names, ticks 20 times a second and reads
 * console lines: server commands, and lines that stand for what players do (see README.md).
 */
public class Console {
    private final Server server = new Server();
    private final JavaPlugin plugin;

    /** Loads and enables the plug-in, with its data folder under plugins/ in the given folder. */
    @SuppressWarnings("unchecked")
    public Console(File folder) throws Exception {
        Map<String, Object> description;
        try (InputStream in = Console.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
        String name = (String) description.get("name");
        ((Map<String, Map<String, Object>>) description.get("commands")).forEach((command, properties) ->
                server.addCommand(new Command(command, String.valueOf(properties.get("usage")))));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(server, name, new File(folder, "plugins/" + name));
        plugin.onEnable();
    }

    public Server getServer() {
        return server;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }

    public void tick(int ticks) {
        server.getScheduler().tick(ticks);
    }

    /** Runs one console line; false once it was stop. */
    public boolean run(String line) {
        String[] words = line.trim().split(" +");
        Player player = words.length > 1 ? server.getPlayer(words[1]) : null;
        if (words[0].endsWith(":") && line.contains("/")) {
            Player sender = server.getPlayer(words[0].substring(0, words[0].length() - 1));
            if (sender == null) {
                server.log("No such player online: " + words[0]);
            } else {
                server.dispatchCommand(sender, line.substring(line.indexOf('/') + 1));
            }
            return true;
        }
        switch (words[0]) {
            case "stop" -> {
                plugin.onDisable();
                return false;
            }
            case "join" -> server.join(words[1], words.length > 2 && words[2].equals("op"));
            case "team" -> {
                Scoreboard board = server.getScoreboardManager().getMainScoreboard();
                Team team = board.getTeam(words[1]);
                (team != null ? team : board.registerNewTeam(words[1])).addEntry(words[2]);
            }
            case "quit", "die", "respawn", "gamemode", "world", "break", "place", "damage", "itemdamage" -> {
                if (player == null) {
                    server.log("No such player online: " + (words.length > 1 ? words[1] : ""));
                } else {
                    playerAction(words, player);
                }
            }
            default -> server.dispatchCommand(server.getConsoleSender(), line.trim());
        }
        return true;
    }

    private void playerAction(String[] words, Player player) {
        String argument = words.length > 2 ? words[2] : null;
        switch (words[0]) {
            case "quit" -> server.quit(player);
            case "die" -> {
                player.setKiller(argument == null ? null : server.getPlayer(argument));
                PlayerDeathEvent event = new PlayerDeathEvent(player, player.getName() + " died");
                server.getPluginManager().callEvent(event);
                if (event.getDeathMessage() != null) {
                    server.broadcastMessage(event.getDeathMessage());
                }
            }
            case "respawn" -> server.getPluginManager().callEvent(new PlayerRespawnEvent(player));
            case "gamemode" -> player.setGameMode(GameMode.valueOf(argument.toUpperCase()));
            case "world" -> {
                player.setLocation(new Location(server.getWorld(argument)));
                server.getPluginManager().callEvent(new PlayerChangedWorldEvent(player));
            }
            case "break" -> server.getPluginManager().callEvent(new BlockBreakEvent(new Block(Material.valueOf(argument.toUpperCase())), player));
            case "place" -> server.getPluginManager().callEvent(new BlockPlaceEvent(new Block(Material.valueOf(argument.toUpperCase())), player));
            case "damage" -> server.getPluginManager().callEvent(new EntityDamageEvent(player));
            default -> server.getPluginManager().callEvent(new PlayerItemDamageEvent(player));
        }
    }

    public static void main(String[] args) throws Exception {
        Console console = new Console(new File("."));
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    lines.add(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add("stop");
        });
        reader.setDaemon(true);
        reader.start();
        while (true) {
            for (String line = lines.poll(); line != null; line = lines.poll()) {
                try {
                    if (line.isBlank()) {
                        continue;
                    }
                    if (!console.run(line)) {
                        return;
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
            try {
                console.tick(1);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // Sleeps a full 50 ms after each tick's work, so ticks come slower than 20 a second
            // whenever work takes time, unlike a real server, which keeps its ticks 50 ms apart.
            Thread.sleep(50);
        }
    }
}
