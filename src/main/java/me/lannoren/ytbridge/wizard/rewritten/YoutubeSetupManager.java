/*
 * Keeps at most one YouTube setup per player, registers the /yt and /ytlink commands when enabled,
 * and on each slower update lets every running setup poll its verification.
 */
package me.lannoren.ytbridge.wizard.rewritten;

import java.util.ArrayList;

import me.lannoren.lib.MiniClientModule;
import me.lannoren.lib.TechClass;
import me.lannoren.lib.task.UpdateEvent;
import me.lannoren.lib.task.UpdateTime;
import me.lannoren.ytbridge.YouTubeBridge;

import org.bukkit.event.EventHandler;

public class YoutubeSetupManager extends MiniClientModule<YoutubeSetup> {
    public YoutubeSetupManager() {
        super("Youtube Setup Manager", YouTubeBridge.tc);

    }

    @Override
    public void Enable() {
        getTechClass().getCommandBase().registerCommand(new YtCommand());
        getTechClass().getCommandBase().registerCommand(new YtLinkCommand());
    }

    /**
     * Returns whether the setup was added.
     */
    public boolean addSetup(YoutubeSetup setup) {
        // A duplicate is refused with a message and not stored, so the player's running setup
        // continues.
        if (get(setup.getPlayer()) != null) {
            setup.getPlayer().sendMessage(
                    TechClass.getPrefix()
                            + "§7You are already running a setup!");
            return false;
        }
        this.add(setup.getPlayer(), setup);
        return true;
    }

    @EventHandler
    public void checkVerifications(UpdateEvent event) {
        // Only SLOWER ticks poll, since each check fetches the channel again.
        if (event.getUpdateTime() != UpdateTime.SLOWER)
            return;

        // A copy, since a finished verification removes its setup from the map.
        for (YoutubeSetup setup : new ArrayList<>(getValues())) {
            setup.checkVerification();
        }
    }

}
