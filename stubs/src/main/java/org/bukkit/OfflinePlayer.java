/* Stand-in for the Minecraft server's API (Bukkit/Spigot 1.12.2): only the members the plugin calls. */
package org.bukkit;

import java.util.UUID;

import org.bukkit.entity.Player;

public interface OfflinePlayer {

    String getName();

    UUID getUniqueId();

    boolean isOnline();

    /** Whether this player ever joined the server. */
    boolean hasPlayedBefore();

    /** The online player, or null. */
    Player getPlayer();
}
