/* Stand-in for the Minecraft server's API (Bukkit/Spigot 1.12.2): only the members the plugin calls. */
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class ItemFactory {

    public static final ItemFactory INSTANCE = new ItemFactory();

    public ItemMeta getItemMeta(Material material) {
        // Never null here; a server gives null for AIR.
        return material == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
    }
}
