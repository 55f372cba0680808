/* Stand-in for the Minecraft server's API (Bukkit/Spigot 1.12.2): only the members the plugin calls. */
package org.bukkit.event;

import org.bukkit.Bukkit;

/** One per event class, as the API asks; the handlers themselves live in the PluginManager. */
public class HandlerList {

    public static void unregisterAll(Listener listener) {
        Bukkit.getPluginManager().unregisterAll(listener);
    }
}
