/* Stand-in for the Minecraft server's API (Bukkit/Spigot 1.12.2): only the members the plugin calls. */
package org.bukkit;

/** The 1.12 item names that StyleFile.yml and the plugin's code use. */
public enum Material {
    /**
     * Other 1.12 names, which Bukkit matches, give null here.
     */
    AIR, ARROW, BARRIER, BOOK, BOOK_AND_QUILL, COMPASS, EMERALD, EMPTY_MAP, ENDER_PEARL, IRON_DOOR,
    NAME_TAG, PAPER, REDSTONE, SIGN, SKULL_ITEM, STAINED_GLASS_PANE, WATCH, WOOL;

    /** Matches a name ignoring case, spaces and dashes; null when nothing matches. */
    public static Material matchMaterial(String name) {
        if (name == null) {
            return null;
        }
        String key = name.toUpperCase().replaceAll("\\s+", "_").replace('-', '_');
        if (key.startsWith("MINECRAFT:")) {
            key = key.substring(10);
        }
        for (Material m : values()) {
            if (m.name().equals(key)) {
                return m;
            }
        }
        return null;
    }
}
