/* Stand-in for the Minecraft server's API (Bukkit/Spigot 1.12.2): only the members the plugin calls. */
package org.bukkit.command;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The server's command map: names, aliases and "fallbackprefix:name" labels. */
public class CommandMap {

    private final Map<String, Command> known = new ConcurrentHashMap<>();

    /** A label already taken keeps its first command, as on a server. */
    public boolean register(String fallbackPrefix, Command command) {
        String name = command.getName().toLowerCase();
        known.put(fallbackPrefix.toLowerCase() + ":" + name, command);
        boolean registered = known.putIfAbsent(name, command) == null;
        for (String alias : command.getAliases()) {
            known.putIfAbsent(alias.toLowerCase(), command);
        }
        return registered;
    }

    public Command getCommand(String label) {
        return known.get(label.toLowerCase());
    }

    /** Runs a command line without its slash; false when no command has that label. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        // Runs of spaces count as one here; a server splits on every single space.
        String[] parts = commandLine.trim().split(" +");
        Command command = getCommand(parts[0]);
        if (command == null) {
            return false;
        }
        command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        return true;
    }
}
