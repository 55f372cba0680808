/*
 * Picks a storage backend when enabled and routes every lookup and change of registered YouTubers
 * and blocked users or channels through it. Lookups by UUID or channel ID load the whole list from
 * the backend and search it linearly, so each call reads storage again. When a registered player
 * joins, an asynchronous task fetches their channel statistics. It may remove them when their
 * rank's check fails, or move them up to the rank Rank.getBestAvailable returns, sending commands
 * back to the main thread.
 */
package me.lannoren.ytbridge.storage;

import java.util.ArrayList;
import java.util.UUID;

import me.lannoren.lib.Module;
import me.lannoren.lib.TechClass;
import me.lannoren.ytbridge.Manager;
import me.lannoren.ytbridge.YouTubeBridge;
import me.lannoren.ytbridge.config.Config;
import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;
import me.lannoren.ytbridge.u441onnection.objects.Statistic;
import me.lannoren.ytbridge.wizard.Rank;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class DatabaseManager extends Module {

    /**
     * This is null until Enable runs, and every other method dereferences it, so Enable must be
     * called first.
     */
    private IStorage storage;

    public DatabaseManager() {
        super("Database Manager", YouTubeBridge.tc);
    }

    @Override
    public void Enable() {
        // When Config.mysqlEnabled is set, the database backend is used. Otherwise the YAML files
        // in the data folder are used.
        if (Config.mysqlEnabled) {
            storage = new MySQL();
        } else {
            storage = new FlatFile();
        }
        this.log("Using " + storage.name() + " as Database");
    }

    /**
     * Each call reloads the full blocked-user list and returns true on the first matching UUID.
     */
    public boolean isBlockedByUUID(UUID uuid) {
        for (BlockedUser u : storage.getBlockedUsers()) {
            if (u.getUuid().equals(uuid)) return true;
        }
        return false;
    }

    public boolean isBlockedByChannel(String channelID) {
        return storage.getBlockedChannels().contains(channelID);
    }

    /**
     * The full list of channel IDs is rebuilt from storage on every call.
     */
    public boolean checkIfChannelUsed(String channelID) {
    	return getChannelIds().contains(channelID);
    }

    public ArrayList<String> getChannelIds() {
        ArrayList<String> ids = new ArrayList<>();
        for (StorageUser user : storage.getYoutubers()) {
            ids.add(user.getChannelID());
        }
        return ids;
    }

    /**
     * Returns the first stored entry with this UUID, or null when none matches.
     */
    public StorageUser getYoutuber(UUID uuid) {
        for (StorageUser u : storage.getYoutubers()) {
            if (u.getUUID().equals(uuid)) return u;
        }
        return null;
    }

    public ArrayList<UUID> getYouTubeUUIDS() {
        ArrayList<UUID> uuids = new ArrayList<>();
        for (StorageUser user : storage.getYoutubers()) {
            uuids.add(user.getUUID());
        }
        return uuids;
    }

    public void setYoutuber(StorageUser u) {
        storage.setYoutuber(u);
    }

    public ArrayList<String> getBlockedChannels() {
        return storage.getBlockedChannels();
    }

    public ArrayList<BlockedUser> getBlockedUsers() {
        return storage.getBlockedUsers();
    }

    public void setBlockedUser(BlockedUser user, boolean value) {
        storage.setBlockedUser(user, value);
    }

    public void setBlockedChannel(String channelID, boolean value) {
        storage.setBlockedChannel(channelID, value);
    }

    public ArrayList<StorageUser> getYoutubers() {
        return storage.getYoutubers();
    }

    public void removeYoutuber(UUID uuid) {
        storage.removeYoutuber(uuid);
    }

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        // The task runs off the main thread, so the storage reads and the statistic lookup do not
        // block the server tick.
        new BukkitRunnable() {
            @Override
            public void run() {
                StorageUser u = getYoutuber(e.getPlayer().getUniqueId());
                if (u != null) {
                    Statistic statistic;

                        statistic  = YouTubeBridge.i.youtube.getStatistic(ChannelIdentity.fromID(u.getChannelID()), false);
                        // With no statistic for the channel, neither demotion nor promotion
                        // happens.
                        if (statistic == null) return;

                        if (Config.autoDemote) {
                            // A non-null result from hasRequirements for the current rank is
                            // treated as a failed check. The player is told, then handed to
                            // Manager.removeYouTuber, and promotion is not tried.
                            if (Rank.fromID(u.getRankID()).hasRequirements(statistic) != null) {
                                e.getPlayer().sendMessage(TechClass.getPrefix() + TechClass.getStyleFile().getMessage("autoDemote").replace("{Rank}", Rank.fromID(u.getRankID()).getName()));
                                // Commands run on the main thread.
                                sync(() -> Manager.removeYouTuber(u));
                                return;
                            }
                        }

                        // With autoPromote off, a player who passed the demote check keeps their
                        // current rank.
                        if (!Config.autoPromote) return;

                        int oldRankID = u.getRankID();
                        Rank best = Rank.getBestAvailable(statistic);
                        // When no rank is available for these statistics, nothing changes.
                        if (best == null) return;
                        // For example, old rank 1 and best rank 3 run rank 1's demote commands,
                        // then rank 3's promote commands. A best rank of 1 or 0 does nothing.
                        int newID = best.getId();
                        // Only upgrades: a best rank with an equal or lower ID leaves the player
                        // as is. The old rank's demote commands run before the new rank's promote
                        // commands, on the main thread.
                        if (oldRankID < newID) {
                            sync(() -> {
                            for (String s : Rank.fromID(oldRankID).getDemote()) {
                                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("{Player}", e.getPlayer().getName()));
                            }
                            for (String s : Rank.fromID(newID).getPromote()) {
                                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), s.replace("{Player}", e.getPlayer().getName()));
                            }
                            });
                            // The message and the storage write happen here on the async thread,
                            // without waiting for the queued commands to run.
                            e.getPlayer().sendMessage(TechClass.getPrefix() + TechClass.getStyleFile().getMessage("autoPromote").replace("{Rank}", Rank.fromID(newID).getName()));
                            // StorageUser is immutable, so a new instance carrying the new rank ID
                            // replaces the stored entry for this UUID.
                            setYoutuber(new StorageUser(u.getUUID(), u.getChannelID(), newID, u.getName()));
                        }
                }
            }
        }.runTaskAsynchronously(getPlugin());

    }
}
