// Stand-in for the Paper server API (not the real thing): see README.md.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

public class Team {
    private final Scoreboard scoreboard;
    private final String name;
    private final Set<String> entries = new LinkedHashSet<>();

    Team(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Set<String> getEntries() {
        return entries;
    }

    /** An entry is in one team at a time, so it leaves its old team. */
    public void addEntry(String entry) {
        scoreboard.teams.values().forEach(team -> team.entries.remove(entry));
        entries.add(entry);
    }
}
