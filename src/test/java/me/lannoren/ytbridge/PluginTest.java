package me.lannoren.ytbridge;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.lannoren.lib.config.smart.SmartConfig;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import stubs.server.ServerPlayer;
import stubs.youtube.YouTubeApi;

/**
 * Runs the plugin as the stand-in server does (plugin.yml, plugins/YouTubeBridge, onEnable), with
 * the YouTube Data API replacement on loopback answering from a channels file the test writes.
 */
public abstract class PluginTest {

    /**
     * Shared by every test in the JVM because the API replacement is started once. clearChannels
     * empties it before each test.
     */
    private static final File CHANNELS_FILE;
    private static final YouTubeApi API;

    static {
        try {
            CHANNELS_FILE = File.createTempFile("channels", ".yml");
            CHANNELS_FILE.deleteOnExit();
            API = new YouTubeApi(CHANNELS_FILE, 0);
        } catch (IOException e) {
            throw new ExceptionInInitializerError(e);
        }
        // Set before any plugin start so the plugin calls the replacement instead of the real API.
        System.setProperty("ytbridge.apiUrl", API.getRoot());
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected Server server;
    private YamlConfiguration channels;

    /**
     * Also called mid-test to empty the API while the plugin keeps running.
     */
    @Before
    public void clearChannels() throws IOException {
        channels = new YamlConfiguration();
        channels.save(CHANNELS_FILE);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** Starts (or restarts) the server in the test's folder and enables the plugin. */
    protected Server start() throws Exception {
        // A restart stops the old server first, so tests can call start again after changing
        // files.
        stopServer();
        // A new JVM would start with no configs; the reload command walks this list.
        SmartConfig.configs.clear();
        // Console output is thrown away; tests read server.getOutput instead.
        server = new Server(folder.getRoot(), new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
            }
        }));
        Bukkit.setServer(server);
        server.enablePlugin(getClass().getClassLoader());
        return server;
    }

    protected File dataFile(String name) {
        return new File(folder.getRoot(), "plugins/YouTubeBridge/" + name);
    }

    /** Writes a file of the plugin folder before the start, such as a Config.yml with one key. */
    protected void writeData(String name, String yaml) throws Exception {
        YamlConfiguration c = new YamlConfiguration();
        c.loadFromString(yaml);
        c.save(dataFile(name));
    }

    protected YamlConfiguration readData(String name) {
        return YamlConfiguration.loadConfiguration(dataFile(name));
    }

    /** Adds a channel to the API replacement; an upload is "title" or "title|description". */
    protected void channel(String id, String title, String description, int subs, int views, int videos, String... uploads)
            throws IOException {
        // The username is the ID without its first two characters, in lower case: UCbob gives bob.
        channels.set(id + ".username", id.substring(2).toLowerCase());
        channels.set(id + ".title", title);
        channels.set(id + ".description", description);
        channels.set(id + ".subscribers", subs);
        channels.set(id + ".views", views);
        channels.set(id + ".videos", videos);
        List<Map<String, String>> list = new ArrayList<>();
        for (int i = 0; i < uploads.length; i++) {
            // Split at the first | only, so a description may itself hold |.
            String[] parts = uploads[i].split("\\|", 2);
            Map<String, String> video = new LinkedHashMap<>();
            // IDs are the channel ID, "v" and the index: UCbob's second upload is UCbobv1.
            video.put("id", id + "v" + i);
            video.put("title", parts[0]);
            video.put("description", parts.length > 1 ? parts[1] : "");
            list.add(video);
        }
        channels.set(id + ".uploads", list);
        channels.save(CHANNELS_FILE);
    }

    protected static String url(String id) {
        return "https://www.youtube.com/channel/" + id;
    }

    protected ServerPlayer join(String name) {
        return server.join(name);
    }

    protected ServerPlayer admin(String name) {
        // The player is made an operator before joining, so it has admin rights from the first
        // command.
        server.op(name);
        return server.join(name);
    }

    protected void ticks(int n) {
        for (int i = 0; i < n; i++) {
            server.getScheduler().tick();
        }
    }

    /** Lets async work finish and the sync tasks it left run. */
    protected void settle() {
        server.getScheduler().awaitAsync();
        ticks(1);
    }

    /** The lines the player was shown from this call on. */
    protected static int mark(ServerPlayer p) {
        return p.getSeen().size();
    }

    protected static List<String> since(ServerPlayer p, int mark) {
        // Copied under the list's lock, since lines may be added from other threads meanwhile.
        synchronized (p.getSeen()) {
            return new ArrayList<>(p.getSeen().subList(mark, p.getSeen().size()));
        }
    }

    protected static boolean saw(List<String> lines, String part) {
        for (String line : lines) {
            if (line.contains(part)) {
                return true;
            }
        }
        return false;
    }

    protected static void assertSaw(List<String> lines, String part) {
        assertTrue("expected a line with \"" + part + "\" in " + lines, saw(lines, part));
    }

    protected static void assertSaw(ServerPlayer p, String part) {
        assertSaw(p.getSeen(), part);
    }

    protected String linkedChannel(ServerPlayer p) {
        return readData("players.yml").getString(p.getUniqueId() + ".id");
    }
}
