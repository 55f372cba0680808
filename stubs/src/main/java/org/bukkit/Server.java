/* Stand-in for the Minecraft server's API (Bukkit/Spigot 1.12.2): only the members the plugin calls. */
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

import stubs.server.ServerPlayer;

/**
 * The server: plugins from plugins/*.jar, players, commands, events and the scheduler. Every
 * line it shows (console output, and what players see) is printed and kept in getOutput().
 */
public class Server {

    public static final String UNKNOWN_COMMAND = "Unknown command. Type \"/help\" for help.";

    /** Reached by reflection, as on a real server. */
    private final CommandMap commandMap = new CommandMap();
    private final PluginManager pluginManager = new PluginManager();
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final Map<String, ServerPlayer> players = Collections.synchronizedMap(new LinkedHashMap<>());
    private final Set<String> ops = new HashSet<>();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final List<String> output = Collections.synchronizedList(new ArrayList<>());
    private final List<String> dispatched = Collections.synchronizedList(new ArrayList<>());
    private final File root;
    private final PrintStream out;

    private final ConsoleCommandSender console = new ConsoleCommandSender() {
        @Override
        public void sendMessage(String message) {
            print(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }

        @Override
        public boolean hasPermission(String name) {
            return true;
        }

        @Override
        public boolean isOp() {
            return true;
        }
    };

    /** A server whose folder is root (plugins/ lies in it), printing to out. */
    public Server(File root, PrintStream out) {
        this.root = root;
        this.out = out;
    }

    public void print(String line) {
        String plain = ChatColor.stripColor(line);
        output.add(plain);
        out.println(plain);
    }

    public void printStackTrace(Throwable t) {
        StringWriter w = new StringWriter();
        t.printStackTrace(new PrintWriter(w));
        print(w.toString().trim());
    }

    public List<String> getOutput() {
        return output;
    }

    /** Every command line run through Bukkit.dispatchCommand, in order. */
    public List<String> getDispatched() {
        return dispatched;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /**
     * Unlike a real server, this prints an 'issued server command' line and records every command
     * line, known or not, before running it.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        print(sender.getName() + " issued server command: /" + commandLine);
        dispatched.add(commandLine);
        if (!commandMap.dispatch(sender, commandLine)) {
            sender.sendMessage(UNKNOWN_COMMAND);
            return false;
        }
        return true;
    }

    // Plugins

    /** Loads and enables every plugins/*.jar, each in a class loader of its own. */
    public void loadPlugins() throws Exception {
        File[] jars = new File(root, "plugins").listFiles((d, n) -> n.endsWith(".jar"));
        if (jars == null) {
            return;
        }
        Arrays.sort(jars);
        for (File jar : jars) {
            enablePlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
        }
    }

    /** Loads the plugin whose plugin.yml the loader holds, gives it plugins/NAME and enables it. */
    public JavaPlugin enablePlugin(ClassLoader loader) throws Exception {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new PluginDescriptionFile(in);
        }
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain(), true, loader).getDeclaredConstructor().newInstance();
        new File(root, "plugins").mkdirs();
        plugin.init(this, description, new File(root, "plugins/" + description.getName()), loader);
        plugins.add(plugin);
        print("[" + description.getName() + "] Enabling " + description.getName() + " v" + description.getVersion());
        try {
            // No onLoad() is called before onEnable(), whereas a real server calls each plugin's
            // onLoad() while loading it.
            plugin.onEnable();
        } catch (Throwable t) {
            print("Error occurred while enabling " + description.getName());
            printStackTrace(t);
        }
        return plugin;
    }

    public void stop() {
        print("Stopping the server");
        // Plugins are disabled in load order and an exception from onDisable() ends the loop,
        // while Bukkit disables them in reverse order and logs such errors.
        for (JavaPlugin plugin : plugins) {
            plugin.onDisable();
        }
        scheduler.shutdown();
    }

    // Players

    public Player getPlayer(String name) {
        // Only an exact, case-insensitive name matches here; Bukkit's getPlayer(String) also
        // accepts the start of an online player's name.
        return players.get(name.toLowerCase());
    }

    public Player getPlayer(UUID uuid) {
        synchronized (players) {
            for (ServerPlayer p : players.values()) {
                if (p.getUniqueId().equals(uuid)) {
                    return p;
                }
            }
        }
        return null;
    }

    public Collection<? extends Player> getOnlinePlayers() {
        synchronized (players) {
            return new ArrayList<>(players.values());
        }
    }

    /** As an offline-mode server: the UUID follows from the name, so it stays across restarts. */
    public static UUID offlineUUID(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public OfflinePlayer getOfflinePlayer(String name) {
        Player online = getPlayer(name);
        if (online != null) {
            return online;
        }
        UUID uuid = offlineUUID(name);
        return new OfflinePlayer() {
            @Override
            public String getName() {
                return name;
            }

            @Override
            public UUID getUniqueId() {
                return uuid;
            }

            @Override
            public boolean isOnline() {
                return false;
            }

            @Override
            public boolean hasPlayedBefore() {
                return Server.this.hasPlayedBefore(uuid);
            }

            // The object is fixed when made: isOnline() stays false and getPlayer() null even
            // after the player joins, unlike Bukkit's OfflinePlayer, which reports the current
            // state.
            @Override
            public Player getPlayer() {
                return null;
            }
        };
    }

    /** As a server's playerdata: whoever joined has a folder there. */
    public boolean hasPlayedBefore(UUID uuid) {
        return new File(root, "playerdata/" + uuid).exists();
    }

    public boolean isOp(String name) {
        return ops.contains(name.toLowerCase());
    }

    // What the console program reads and tests call: the players' and the console's input

    public ServerPlayer join(String name) {
        ServerPlayer player = players.get(name.toLowerCase());
        if (player == null) {
            player = new ServerPlayer(this, name, offlineUUID(name));
            players.put(name.toLowerCase(), player);
            new File(root, "playerdata/" + player.getUniqueId()).mkdirs();
            print(name + " joined the game");
            pluginManager.callEvent(new PlayerJoinEvent(player));
        }
        return player;
    }

    /** NAME leaves: the open inventory closes, then PlayerQuitEvent; a later join is a new player. */
    public void quit(String name) {
        ServerPlayer p = online(name);
        if (p != null) {
            p.closeInventory();
            pluginManager.callEvent(new PlayerQuitEvent(p));
            players.remove(name.toLowerCase());
            print(name + " left the game");
        }
    }

    public void op(String name) {
        ops.add(name.toLowerCase());
        print("Made " + name + " a server operator");
    }

    public void permit(String name, String node) {
        ServerPlayer p = online(name);
        if (p != null) {
            p.addPermission(node);
            print("Gave " + name + " the permission " + node);
        }
    }

    /** What a player types: a command with a slash, otherwise a chat line. */
    public void chat(String name, String text) {
        ServerPlayer p = online(name);
        if (p == null) {
            return;
        }
        if (text.startsWith("/")) {
            // The typed text is run even if a listener changed the event's message, whereas a real
            // server runs the event's message.
            PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(p, text);
            pluginManager.callEvent(event);
            if (event.isCancelled()) {
                return;
            }
            print(name + " issued server command: " + text);
            if (!commandMap.dispatch(p, text.substring(1))) {
                p.sendMessage(UNKNOWN_COMMAND);
            }
            return;
        }
        // The event is fired on the calling thread, not asynchronously, and the line goes to every
        // online player as typed, ignoring the event's recipients, format and any changed message.
        AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(p, text);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            for (Player to : getOnlinePlayers()) {
                to.sendMessage("<" + name + "> " + text);
            }
        }
    }

    /** A click on a raw slot (0-based): the open inventory's slots, then the player's own 36 below them. */
    public void click(String name, int slot) {
        ServerPlayer p = online(name);
        if (p == null) {
            return;
        }
        if (!p.hasInventoryOpen()) {
            print(name + " has no inventory open");
            return;
        }
        pluginManager.callEvent(new InventoryClickEvent(p.getOpenInventory(), slot));
    }

    public void close(String name) {
        ServerPlayer p = online(name);
        if (p != null) {
            p.closeInventory();
        }
    }

    /** A console line: ServerCommandEvent first, then the command unless cancelled. */
    public void console(String line) {
        ServerCommandEvent event = new ServerCommandEvent(line);
        pluginManager.callEvent(event);
        if (!event.isCancelled() && !commandMap.dispatch(console, event.getCommand())) {
            console.sendMessage(UNKNOWN_COMMAND);
        }
    }

    private ServerPlayer online(String name) {
        ServerPlayer p = players.get(name.toLowerCase());
        if (p == null) {
            print(name + " is not online");
        }
        return p;
    }
}
