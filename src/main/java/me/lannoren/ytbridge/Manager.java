/*
 * Static helpers that run a rank's promote or demote commands from the console, with {Player}
 * replaced by the player's name. Removing a YouTuber demotes them by stored rank and name, then
 * deletes them from the database.
 */
package me.lannoren.ytbridge;

import java.util.UUID;

import me.lannoren.ytbridge.storage.StorageUser;
import me.lannoren.ytbridge.wizard.Rank;

import org.bukkit.Bukkit;

public class Manager {

    public static void removeYouTuber(StorageUser user) {
        demote(Rank.fromID(user.getRankID()), user.getName());
        YouTubeBridge.i.dbmanager.removeYoutuber(user.getUUID());
    }

    public static void promote(Rank rank, UUID uuid) {
        for (String cmd : rank.getPromote())
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd.replace("{Player}", Bukkit.getPlayer(uuid).getName()));
    }

    public static void demote(Rank rank, String name) {
        for (String cmd : rank.getDemote())
            Bukkit.dispatchCommand(Bukkit.getConsoleSender(), cmd.replace("{Player}", name));
    }
}
