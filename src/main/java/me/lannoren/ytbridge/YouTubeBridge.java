/*
 * Plugin entry point that, on enable, publishes itself and a TechClass through static fields, then
 * builds its parts in a fixed order. Config must come before key, since key copies the static
 * Config.apiKey, and the stream listener is created only if Config.announceLiveStream is set once
 * config has loaded. checkUpdates moves a leftover oldconfig.yml into a Backup folder in the data
 * folder.
 */
package me.lannoren.ytbridge;

import java.io.File;

import me.lannoren.lib.TechClass;
import me.lannoren.ytbridge.config.Config;
import me.lannoren.ytbridge.livestream.StreamListener;
import me.lannoren.ytbridge.panel.Panel;
import me.lannoren.ytbridge.storage.DatabaseManager;
import me.lannoren.ytbridge.u441onnection.Youtube;
import me.lannoren.ytbridge.wizard.ManualAdder;
import me.lannoren.ytbridge.wizard.rewritten.YoutubeSetupManager;

import org.bukkit.plugin.java.JavaPlugin;

public class YouTubeBridge extends JavaPlugin {

    public static YouTubeBridge i;
    public static TechClass tc;
    public static String key;

    public Youtube youtube;
    public YoutubeSetupManager setupManager;
    public Config config;
    public DatabaseManager dbmanager;
    public ManualAdder adder;
    public Panel panel;

    @Override
    public void onEnable() {
        // Set first because later parts reach the plugin through these statics; Config's
        // constructor, for one, reads tc.
        i = this;
        tc = new TechClass(this, "Youtube Bridge", true);
        youtube = new Youtube();
        checkUpdates();
        setupManager = new YoutubeSetupManager();
        config = new Config();
        key = Config.apiKey;
        dbmanager = new DatabaseManager();
        adder = new ManualAdder();
        panel = new Panel();
        if (Config.announceLiveStream) new StreamListener();
    }

    public void checkUpdates() {
        File backups = new File(tc.getPlugin().getDataFolder().getAbsolutePath() + "/Backup");
        File oldconfig = new File(tc.getPlugin().getDataFolder().getAbsolutePath() + "/oldconfig.yml");
        if (oldconfig.exists()) {
            tc.log("§aYoutube Bridge detected an old oldconfig.yml");
            tc.log("§cYou will find your old oldconfig.yml in the Backup folder");
            // If Backup already exists, mkdir just returns false and the rename still targets it.
            backups.mkdir();
            oldconfig.renameTo(new File(backups.getAbsolutePath() + "/oldconfig.yml"));
        }
    }
}
