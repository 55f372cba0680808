/*
 * Module that, once built, asks spigotmc.org for the published version of a resource and compares
 * it with the running plugin's version string. When they differ, it logs the gap and sorts the
 * update into MAJOR, FEATURE or BUGFIX from VersionDetail fields; the join handler repeats that
 * message to operators. A failed or rejected lookup leaves spigotVersion null, which silences
 * both.
 */
package me.lannoren.lib.updater;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import me.lannoren.lib.Module;
import me.lannoren.lib.TechClass;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;

/**
 * <h1>Updater</h1>
 * <h2>Type: Module</h2>
 * Checks if a newer version is available and notifies the user if true.
 */
public class Updater extends Module {

    private final String resourceId;

    private final String currentVersion;
    private final String spigotVersion;
    private UpdateType type;

    public Updater(TechClass techClass, String resourceId) {
        super("Updater", techClass);
        this.resourceId = resourceId;
        currentVersion = techClass.getVersion();
        spigotVersion = getVersion();
        if (spigotVersion == null) return;
        if (currentVersion.equals(spigotVersion)) return;
        log("§aI'm out of date. Update me from §e" + currentVersion + " §ato §e" + spigotVersion);
        VersionDetail currentVersion = new VersionDetail(this.currentVersion);
        VersionDetail newVersion = new VersionDetail(spigotVersion);
        // Release is checked first, then the combined feature number: 1.2.3 against 1.3.0 gives
        // features 23 and 30, so FEATURE. Anything else, including an older remote version, counts
        // as BUGFIX.
        type = currentVersion.getRelease() < newVersion.getRelease() ? UpdateType.MAJOR : currentVersion.getFeature() < newVersion.getFeature() ? UpdateType.FEATURE : UpdateType.BUGFIX;
        log("§aContent: §e" + type.getMessage());
    }


    @EventHandler
    public void annoy(PlayerJoinEvent event) {
        // Same guard as the constructor, which sets type only once both checks pass, so type is
        // set whenever the messages below run.
        if (spigotVersion == null || currentVersion.equals(spigotVersion)) return;
        if (event.getPlayer().isOp()) {
            event.getPlayer().sendMessage(TechClass.getPrefix() + "§7Im now out of date, update me <3");
            event.getPlayer().sendMessage("§7" + type.getMessage());
        }

    }


    private String getVersion() {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();

            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.getOutputStream().write(("key=YOUR_API_KEY&resource=" + resourceId).getBytes(StandardCharsets.UTF_8));
            String version = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine();
            // A reply longer than seven characters is not taken as a version and gives null.
            if (version.length() > 7) return null;
            return version;
        } catch (Exception ex) {
            log("Failed to connect to spigotmc.org");
            return null;
        }
    }

}
