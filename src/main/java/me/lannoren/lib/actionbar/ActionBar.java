package me.lannoren.lib.actionbar;

import me.lannoren.lib.TechClass;

import net.md_5.bungee.api.ChatMessageType;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class ActionBar {

    private final TechClass tc;

    public ActionBar(TechClass techClass) {
        tc = techClass;
    }


    /**
     * Sends an actionbar to a player
     * @param player to send the actionbar to
     * @param message to display
     */
    public void sendActionBar(Player player, String message) {
        // Offline players are skipped without an error.
        if (!player.isOnline()) {
            return;
        }
        player.spigot().sendMessage(ChatMessageType.ACTION_BAR, TextComponent.fromLegacyText(message));
    }

    public void sendActionBar(final Player player, final String message, int duration) {
        sendActionBar(player, message);

        // A negative duration schedules no clearing message; sendActionBarToAllPlayers(message)
        // passes -1 for this.
        if(duration >= 0) {
            // Sends an empty message at the end of the duration to clear the bar.
            new BukkitRunnable() {
                @Override
                public void run() {
                    sendActionBar(player, "");
                }
            }.runTaskLater(tc.getPlugin(),duration + 1);
        }

        // Re-sends the message every 40 ticks so it doesn't go away from the player's screen.
        while(duration > 40) {
            // Re-send delays count down from the duration. For 100 ticks, re-sends run at ticks 60
            // and 20 and the clear at 101. Durations of 40 or less get no re-send.
            duration -= 40;
            new BukkitRunnable() {
                @Override
                public void run() {
                    sendActionBar(player, message);
                }
            }.runTaskLater(tc.getPlugin(),duration);
        }
    }
    public void sendActionBarToAllPlayers(String message) {
        sendActionBarToAllPlayers(message, -1);
    }

    public void sendActionBarToAllPlayers(String message, int duration) {
        for(Player p : Bukkit.getOnlinePlayers()){
            sendActionBar(p, message, duration);
        }
    }

}
