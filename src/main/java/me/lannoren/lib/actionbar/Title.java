package me.lannoren.lib.actionbar;

import org.bukkit.entity.Player;

public class Title {

    /**
     * Sends a title without a subtitle.
     * Supports the replacement of %player%
     */
    public static void sendTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title) {
        Title.sendTitle(player, fadeIn, stay, fadeOut, title, null);
    }

    /**
     * Sends a subtitle without a title.
     * Supports the replacement of %player%
     */
    public static void sendSubtitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String subtitle) {
        Title.sendTitle(player, fadeIn, stay, fadeOut, null, subtitle);
    }

    /**
     * Sends a title together with a subtitle.
     * Supports the replacement of %player%
     */
    public static void sendFullTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title, String subtitle) {
        Title.sendTitle(player, fadeIn, stay, fadeOut, title, subtitle);
    }

    /**
     * This will send a Full-Titled screen.
     * Supports the replacement of %player%
     *
     * @param player   the player to send the title screen
     * @param fadeIn   the time to fade in
     * @param stay     the time for it to stay on screen
     * @param fadeOut  the time to fade out
     * @param title    the title
     * @param subtitle the subtitle
     */
    public static void sendTitle(Player player, Integer fadeIn, Integer stay, Integer fadeOut, String title, String subtitle) {
        // A null title or subtitle is passed through unchanged, so only the other part is
        // replaced.
        if (subtitle != null) {
            subtitle = subtitle.replace("%player%", player.getDisplayName());
        }
        if (title != null) {
            title = title.replace("%player%", player.getDisplayName());
        }
        // fadeIn, stay and fadeOut are unboxed here, so a null Integer throws
        // NullPointerException.
        player.sendTitle(title, subtitle, fadeIn, stay, fadeOut);
    }

    public static void clearTitle(Player player) {
        // Empty strings with a one-tick stay overwrite whatever title is currently shown.
        sendTitle(player, 0, 1, 0, "", "");
    }
}
