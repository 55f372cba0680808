/*
 * Loads Config.yml for the static fields annotated with their config paths and builds the rank
 * list from the ranks section. It also listens for ConfigReloadEvent and rebuilds the rank list
 * then; ranks is replaced by a new list each time, not edited in place. sendUrl prints a two-line
 * link message using the urlFormat entry of the TechClass style file.
 */
package me.lannoren.ytbridge.config;

import java.util.ArrayList;

import me.lannoren.lib.Chat;
import me.lannoren.lib.TechClass;
import me.lannoren.lib.config.ConfigReloadEvent;
import me.lannoren.lib.config.smart.SmartConfig;
import me.lannoren.lib.config.smart.SmartValue;
import me.lannoren.ytbridge.YouTubeBridge;
import me.lannoren.ytbridge.wizard.Rank;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class Config extends SmartConfig implements Listener {

    private static final String validationKey = "%%__USER__%%";

    /**
     * Rebuilt by loadRanks; holds ranks in the key order of the ranks section, with IDs counting
     * from 1.
     */
    public static ArrayList<Rank> ranks;

    @SmartValue(path = "specialVideo.title")
    public static String specialVideoTitle;
    @SmartValue(path = "specialVideo.description")
    public static String specialVideoDescription;
    @SmartValue(path = "autoPromote")
    public static boolean autoPromote;
    @SmartValue(path = "autoDemote")
    public static boolean autoDemote;
    @SmartValue(path = "verifyTag")
    public static String verifyTag;
    @SmartValue(path = "mysql.enabled")
    public static boolean mysqlEnabled;
    @SmartValue(path = "mysql.mariadb")
    public static boolean mysqlMariadb;
    @SmartValue(path = "announceLiveStream")
    public static boolean announceLiveStream;
    @SmartValue(path = "liveStreamAnnounceCommands")
    public static ArrayList<String> liveStreamAnnounceCommands;
    @SmartValue(path = "liveStreamEndCommands")
    public static ArrayList<String> liveStreamEndCommands;
    @SmartValue(path = "liveStreamPrefixEnabled")
    public static boolean liveStreamPrefixEnabled;
    @SmartValue(path = "liveStreamPrefix")
    public static String liveStreamPrefix;
    @SmartValue(path = "liveStreamLoop")
    public static int liveStreamLoop;
    @SmartValue(path = "apiKey")
    public static String apiKey;



    public Config() {
        super(YouTubeBridge.tc, "Config.yml", true);
        // Ranks load before this object registers as a listener, so ranks is already set when any
        // reload handler runs.
        loadRanks(getConfig());
        Bukkit.getPluginManager().registerEvents(this, YouTubeBridge.tc.getPlugin());
    }

    public static void sendUrl(Player p, String url) {
        // urlFormat needs at least two lines: the first follows the chat prefix, the second gets
        // {Url} replaced.
        ArrayList<String> urlFormat = (ArrayList<String>) TechClass.getStyleFile().get("urlFormat", true);

        p.sendMessage(TechClass.getPrefix() + urlFormat.get(0));
        p.sendMessage(urlFormat.get(1).replace("{Url}", url));
    }

    public void loadRanks(FileConfiguration configuration) {
        ranks = new ArrayList<>();
        ConfigurationSection section = configuration.getConfigurationSection("ranks");
        // IDs follow the order getKeys returns, so sections a then b get IDs 1 and 2; a missing
        // numeric key reads as 0 through getInt.
        int id = 1;
        for (String rank : section.getKeys(false)) {
            // Name and command lists get color codes converted; the five numbers pass as subs,
            // views, videos, averageviews and specialvideos, in that order.
            ranks.add(new Rank(id, Chat.convertColor(configuration.getString("ranks." + rank + ".name")),
                    Chat.convertArray(Chat.convertColor(configuration.getStringList("ranks." + rank + ".promote"))),
                    Chat.convertArray(Chat.convertColor(configuration.getStringList("ranks." + rank + ".demote"))),
                    configuration.getInt("ranks." + rank + ".subs"),
                    configuration.getInt("ranks." + rank + ".views"),
                    configuration.getInt("ranks." + rank + ".videos"),
                    configuration.getInt("ranks." + rank + ".averageviews"),
                    configuration.getInt("ranks." + rank + ".specialvideos")));
            id++;
        }
    }

    @EventHandler
    public void rlRanks(ConfigReloadEvent event) {
        loadRanks(getConfig());
    }
}
