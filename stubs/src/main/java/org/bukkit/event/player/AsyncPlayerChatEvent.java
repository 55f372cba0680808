/* Stand-in for the Minecraft server's API (Bukkit/Spigot 1.12.2): only the members the plugin calls. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;

public class AsyncPlayerChatEvent extends PlayerMessageEvent {

    private static final HandlerList handlers = new HandlerList();

    public AsyncPlayerChatEvent(Player who, String message) {
        super(who, message);
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
}
