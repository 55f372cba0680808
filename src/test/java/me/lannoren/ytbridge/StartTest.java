/*
 * Checks the plugin's start and restart and the server-wide options: the files it writes, the
 * commands it registers, console switches that last across restarts, backup and version tracking,
 * edits to Commands.yml and Config.yml, and the reload command. start() is called again within a
 * test to restart with the data folder kept, so a setting written between two calls takes effect
 * at the second. Output checks read the server's printed lines; player checks read what that
 * player saw.
 */
package me.lannoren.ytbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.lannoren.lib.updater.PluginUpdateEvent;
import me.lannoren.lib.updater.VersionsFile;

import org.bukkit.command.CommandMap;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.Test;

import stubs.server.ServerPlayer;

/** Start, restart and the server-wide options: files, commands, console options, reload. */
public class StartTest extends PluginTest {

    /**
     * Reads the server's private commandMap field so the test can look up each registered label.
     */
    private CommandMap commandMap() throws Exception {
        java.lang.reflect.Field f = server.getClass().getDeclaredField("commandMap");
        f.setAccessible(true);
        return (CommandMap) f.get(server);
    }

    @Test
    public void startWritesItsFilesAndRegistersCommands() throws Exception {
        start();
        // System/Versions.cfg sits in a subfolder, so the start must create System/ as well.
        for (String name : new String[] {"Config.yml", "StyleFile.yml", "Commands.yml", "players.yml", "blocked.yml", "System/Versions.cfg"}) {
            assertTrue(name, dataFile(name).exists());
        }
        for (String label : new String[] {"yt", "youtube", "ytlink", "panel", "block"}) {
            assertNotNull(label, commandMap().getCommand(label));
        }
        ServerPlayer steve = admin("Steve");
        // .help is typed as chat, not as a slash command; the help list names both the slash
        // commands and the dot-prefixed ones.
        server.chat("Steve", ".help");
        for (String command : new String[] {"/yt", "/ytlink", "/panel", "/block", ".help", ".rlconfig"}) {
            assertSaw(steve, "- " + command);
        }
    }

    @Test
    public void reduceOutputQuietsTheLogAfterARestart() throws Exception {
        start();
        // The console option leaves a marker file in System/, and the starts below behave
        // according to whether it exists.
        server.console("reduceoutput");
        assertTrue(dataFile("System/optionReduceOutput.dat").exists());
        start();
        // With the marker present, no line with the plugin's prefix is logged; showoutput removes
        // the marker and the version line comes back.
        assertFalse(saw(server.getOutput(), "[Youtube Bridge]"));
        server.console("showoutput");
        assertFalse(dataFile("System/optionReduceOutput.dat").exists());
        start();
        assertTrue(saw(server.getOutput(), "[Youtube Bridge] Version"));
    }

    @Test
    public void oldConfigIsMovedToBackupAndAVersionChangeIsLogged() throws Exception {
        writeData("oldconfig.yml", "old: true");
        // Recording 0.9.0 as current makes this start an update to the running 1.0.0, which is
        // logged and then written back as current.
        writeData("System/Versions.cfg", "current: 0.9.0");
        start();
        // oldconfig.yml is moved into Backup/, not copied: the original is gone.
        assertTrue(dataFile("Backup/oldconfig.yml").exists());
        assertFalse(dataFile("oldconfig.yml").exists());
        assertSaw(server.getOutput(), "Thank you for updating me from 0.9.0 to 1.0.0");
        assertEquals("1.0.0", readData("System/Versions.cfg").getString("current"));

        List<String> updates = new ArrayList<>();
        // The listener collects each PluginUpdateEvent as 'old to new' so the direct VersionsFile
        // call below can be checked.
        server.getPluginManager().registerEvents(new Listener() {
            @EventHandler
            public void on(PluginUpdateEvent e) {
                updates.add(e.getPreviousVersion() + " to " + e.getNewVersion());
            }
        }, YouTubeBridge.i);
        writeData("System/Versions.cfg", "current: 0.9.1");
        // Building a VersionsFile on the System folder with the stored 0.9.1 fires exactly one
        // update event, to 1.0.0.
        new VersionsFile(dataFile("System").getAbsolutePath(), YouTubeBridge.tc);
        assertEquals(Collections.singletonList("0.9.1 to 1.0.0"), updates);
    }

    @Test
    public void commandsFileEditsTakeEffectAfterARestart() throws Exception {
        start();
        File file = dataFile("Commands.yml");
        // The text replace changes every 'permission: None' to yt.use before the YAML edits, so
        // each command that had no permission now needs one.
        String edited = new String(Files.readAllBytes(file.toPath()), "UTF-8")
                .replace("permission: None", "permission: yt.use");
        Files.write(file.toPath(), edited.getBytes("UTF-8"));
        org.bukkit.configuration.file.YamlConfiguration c = readData("Commands.yml");
        c.set("ytlink.enabled", false);
        // The alias list is replaced as a whole, so youtube is listed again to stay an alias and
        // channel is added.
        c.set("yt.aliases", java.util.Arrays.asList("youtube", "channel"));
        c.set("help.prefix", "!");
        c.save(file);
        // The edits only apply after this restart: /channel asks for yt.use, the disabled ytlink
        // is unknown, and help answers to the new ! prefix.
        start();
        ServerPlayer alex = join("Alex");
        server.chat("Alex", "/channel");
        assertSaw(alex, "You do not have permission");
        server.chat("Alex", "/ytlink " + url("UCx"));
        assertSaw(alex, "Unknown command");
        ServerPlayer steve = admin("Steve");
        server.chat("Steve", "!help");
        assertSaw(steve, "- !help");
    }

    @Test
    public void reloadRebuildsRanksFromTheEditedConfig() throws Exception {
        start();
        ServerPlayer alex = join("Alex");
        // Alex is not an admin, so .rlconfig is refused; Steve below uses the longer
        // .reloadconfig.
        server.chat("Alex", ".rlconfig");
        assertSaw(alex, "You do not have permission");
        org.bukkit.configuration.file.YamlConfiguration c = readData("Config.yml");
        // Only the rank's display name changes; the &b colour code is not part of the text
        // expected in slot 10.
        c.set("ranks.youtuber.name", "&bCreator");
        c.save(dataFile("Config.yml"));
        ServerPlayer steve = admin("Steve");
        server.chat("Steve", ".reloadconfig");
        assertSaw(steve, "Reloaded all configurations");
        server.chat("Steve", "/yt");
        assertSaw(steve, "slot 10: Creator");
    }

    @Test
    public void streamsExistsOnlyWhileLiveStreamsAreAnnounced() throws Exception {
        start();
        ServerPlayer steve = admin("Steve");
        // With live streams not announced, /streams is not registered at all.
        server.chat("Steve", "/streams");
        assertSaw(steve, "Unknown command");
        writeData("Config.yml", "announceLiveStream: true");
        start();
        // Even with announceLiveStream on, the start logs that livestream features are disabled,
        // yet /streams exists and needs permission.
        assertSaw(server.getOutput(), "Livestream features currently disabled");
        steve = admin("Steve");
        ServerPlayer alex = join("Alex");
        server.chat("Alex", "/streams");
        assertSaw(alex, "You do not have permission");
        server.chat("Steve", "/streams");
        assertSaw(steve, "inventory: Live Streams");
    }
}
