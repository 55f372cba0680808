package me.lannoren.lib.task;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * <h1>UpdateEvent</h1>
 * <h2>Type: Event</h2>
 * Fired by the TaskManager on the server thread once every period of its UpdateTime.
 */
public class UpdateEvent extends Event {

    /**
     * Shared by every UpdateEvent, whatever its UpdateTime. Listeners tell the rates apart by
     * getUpdateTime.
     */
    private static final HandlerList handlers = new HandlerList();

    private final UpdateTime updateTime;

    /**
     * The rate whose task fired this event.
     */
    public UpdateEvent(UpdateTime updateTime) {
        this.updateTime = updateTime;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public UpdateTime getUpdateTime() {
        return updateTime;
    }
}
