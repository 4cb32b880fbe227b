// Stand-in for the Paper server API (not the real thing): see README.md.
package org.bukkit;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/** The one server: its players, worlds, commands, scheduler and console output. */
public class Server {
    private static final PrintStream OUT = new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8);
    private final List<String> output = new ArrayList<>();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> online = new LinkedHashMap<>();
    private final Map<UUID, Player> known = new HashMap<>();
    private final Map<String, World> worlds = new HashMap<>();
    private final ConsoleCommandSender console = new ConsoleCommandSender(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final PluginManager pluginManager = new PluginManager();
    private final ScoreboardManager scoreboardManager = new ScoreboardManager();

    public Server() {
        // This stub always has exactly these two worlds, while Paper loads its worlds from its own
        // settings and from plug-ins.
        for (String name : new String[] {"world", "abw-ingame"}) {
            worlds.put(name, new World(this, name));
        }
        Bukkit.setServer(this);
    }

    /** Prints a console line and keeps it for tests to read. */
    public void log(String line) {
        output.add(line);
        OUT.println(line);
    }

    public List<String> getOutput() {
        return output;
    }

    public void addCommand(Command command) {
        commands.put(command.getName(), command);
    }

    public Command getCommand(String name) {
        return commands.get(name);
    }

    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        // Only exact command names match here; Paper also resolves aliases and plugin-prefixed
        // names, and checks the command's permission before its executor runs.
        Command command = commands.get(words[0].toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: " + line);
            return false;
        }
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command.getExecutor() == null || !command.getExecutor().onCommand(sender, command, words[0], args)) {
            sender.sendMessage(command.getUsage().replace("<command>", words[0]));
        }
        return true;
    }

    public void broadcastMessage(String message) {
        getOnlinePlayers().forEach(player -> player.sendMessage(message));
        console.sendMessage(message);
    }

    public Player join(String name, boolean op) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        Player player = known.computeIfAbsent(id, key -> new Player(this, name, key, new Location(worlds.get("world"))));
        player.setOp(player.isOp() || op);
        online.put(name.toLowerCase(), player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, ChatColor.YELLOW + name + " joined the game");
        pluginManager.callEvent(event);
        if (event.getJoinMessage() != null) {
            broadcastMessage(event.getJoinMessage());
        }
        return player;
    }

    public void quit(Player player) {
        PlayerQuitEvent event = new PlayerQuitEvent(player, ChatColor.YELLOW + player.getName() + " left the game");
        pluginManager.callEvent(event);
        online.remove(player.getName().toLowerCase());
        if (event.getQuitMessage() != null) {
            broadcastMessage(event.getQuitMessage());
        }
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(online.values());
    }

    /**
     * This matches the exact name only, ignoring case; Paper's getPlayer also falls back to the
     * closest prefix match.
     */
    public Player getPlayer(String name) {
        return online.get(name.toLowerCase());
    }

    /**
     * This gives null for a player who never joined, unlike Paper, which always returns an
     * OfflinePlayer.
     */
    public OfflinePlayer getOfflinePlayer(UUID id) {
        return known.get(id);
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public ScoreboardManager getScoreboardManager() {
        return scoreboardManager;
    }
}
