/*
 * Bukkit event that carries a plugin's previous and new version strings, both fixed at
 * construction. The static getHandlerList and the instance getHandlers return the same shared
 * HandlerList, as Bukkit expects of custom events.
 */
package me.lannoren.lib.updater;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * <h1>PluginUpdateEvent</h1>
 * <h2>Type: Event</h2>
 * Called when a Plugin using TechClass gits updated.
 *
 */
public class PluginUpdateEvent extends Event {


    private static final HandlerList handlers = new HandlerList();

    private final String previous;
    private final String newversion;

    public PluginUpdateEvent(String previousVersion, String newVersion) {
        previous = previousVersion;
        newversion = newVersion;
    }


    public static HandlerList getHandlerList() {
        return handlers;
    }

    @Override

    public HandlerList getHandlers() {
        return handlers;
    }

    public String getPreviousVersion() {
        return previous;
    }

    public String getNewVersion() {
        return newversion;
    }
}
