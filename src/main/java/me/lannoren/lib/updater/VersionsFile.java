package me.lannoren.lib.updater;

import me.lannoren.lib.TechClass;
import me.lannoren.lib.config.simple.SimpleConfig;
import me.lannoren.lib.config.simple.SimpleValue;

import org.bukkit.Bukkit;

/**
 * <h1>VersionsFile</h1>
 * <h2>Type: Config</h2>
 * Used to check the previous version of {@link TechClass}
 * Also fires a {@link PluginUpdateEvent}
 *
 * @see PluginUpdateEvent
 *
 */
public class VersionsFile extends SimpleConfig {

    /**
     * "None" marks a first run with no stored version yet.
     */
    public static SimpleValue<String> currentversion = new SimpleValue<>("current", "None");

    private boolean isUpdated = false;

    public VersionsFile(String parent, TechClass techClass) {
        super(parent, "Versions.cfg", techClass);

        // On a first run the event fires with "None" as the previous version, and isUpdated stays
        // false.
        if (currentversion.get(false).equals("None")) {
            Bukkit.getPluginManager().callEvent(new PluginUpdateEvent("None", techClass.getVersion()));
            currentversion.set(techClass.getVersion(), true);
        } else {
            // The comparison ignores case. On a change, the event fires with the stored version as
            // the previous one.
            if (!currentversion.get(true).equalsIgnoreCase(techClass.getVersion())) {
                techClass.log("§aThank you for updating me from " + currentversion.get(true) + " to " + techClass.getVersion() + " <3");
                Bukkit.getPluginManager().callEvent(new PluginUpdateEvent(currentversion.get(true), techClass.getVersion()));
                isUpdated = true;
                currentversion.set(techClass.getVersion(), true);
            }
        }
    }

    @Override
    public SimpleValue[] values() {
        return new SimpleValue[]{
                currentversion
        };
    }


    /**
     * True only when a different stored version was found during this construction.
     */
    public boolean gotUpdate() {
        return isUpdated;
    }
}
