package me.lannoren.lib.config;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * <h1>ConfigReloadEvent</h1>
 * <h2>Type: Event</h2>
 * Called after the ReloadConfigCommand has reloaded every SmartConfig.
 */
public class ConfigReloadEvent extends Event {

    /**
     * Bukkit looks listeners up through the static getHandlerList, so every instance must share
     * this one list.
     */
    private static final HandlerList handlers = new HandlerList();

    public static HandlerList getHandlerList() {
        return handlers;
    }

    /**
     * Returns the same static list as getHandlerList, as Bukkit requires of every event.
     */
    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
