/*
 * Stores registered YouTubers in players.yml, keyed by player UUID, with id, rankid and name under
 * each key. The block lists go in blocked.yml, as a channels string list and a users section keyed
 * by player name. Both files are created if missing and loaded once at construction, and every
 * setter edits the in-memory configuration, then saves the whole file at once. An existing
 * storage.yml is converted during construction, with each entry's URL resolved to a channel ID
 * through the YouTube lookup, and then deleted.
 */
package me.lannoren.ytbridge.storage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import me.lannoren.ytbridge.YouTubeBridge;
import me.lannoren.ytbridge.u441onnection.objects.Channel;
import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class FlatFile implements IStorage {

    private final File file;
    private final File blocked_file;
    private final FileConfiguration cfg;
    private final FileConfiguration blocked_cfg;

    public FlatFile() {
        this.file = new File(YouTubeBridge.i.getDataFolder().getAbsolutePath() + "/players.yml");
        this.blocked_file = new File(YouTubeBridge.i.getDataFolder().getAbsolutePath() + "/blocked.yml");
        try {
            // createNewFile leaves an existing file untouched, so stored data survives restarts.
            file.createNewFile();
            blocked_file.createNewFile();
        } catch (IOException exception) {
            exception.printStackTrace();
        }
        this.cfg = YamlConfiguration.loadConfiguration(file);
        // With copyDefaults on, declared defaults are written into the file on the next save.
        this.cfg.options().copyDefaults(true);

        this.blocked_cfg = YamlConfiguration.loadConfiguration(blocked_file);
        this.blocked_cfg.options().copyDefaults(true);

        // The empty channels list is added as a default, so the key appears in blocked.yml once it
        // is saved.
        this.blocked_cfg.addDefault("channels", new ArrayList<String>());

        File old = new File(YouTubeBridge.i.getDataFolder().getAbsolutePath() + "/storage.yml");
        if (old.exists()) {
            YouTubeBridge.tc.log("Found an older storage.yml");
            YouTubeBridge.tc.log("Now starting to convert....");
            YamlConfiguration yml = YamlConfiguration.loadConfiguration(old);
            // Each top-level key of the old file must be a UUID string, because UUID.fromString
            // throws on anything else. Each entry costs one channel lookup from its stored URL.
            for (String key : yml.getKeys(false)) {
                String url = yml.getString(key + ".url");
                String name = yml.getString(key + ".name");
                int rankID = yml.getInt(key + ".rankid");

                Channel c  = YouTubeBridge.i.youtube.getChannel(ChannelIdentity.fromURL(url), false);

                // Every converted entry goes through setYoutuber, which saves players.yml once per
                // entry.
                setYoutuber(new StorageUser(UUID.fromString(key), c.getId(), rankID, name));
                YouTubeBridge.tc.log("Converted: " + name + " with rankid: " + rankID);
            }
            // The old file is deleted only after the loop finishes, so the conversion runs at
            // startup only while storage.yml exists.
            old.delete();
        }
    }

    @Override
    public ArrayList<StorageUser> getYoutubers() {
        ArrayList<StorageUser> users = new ArrayList<>();

        // Every top-level key must parse as a UUID. A missing id or name reads as null, and a
        // missing rankid reads as 0.
        for (String key : this.cfg.getKeys(false)) {
            UUID uuid = UUID.fromString(key);
            users.add(new StorageUser(uuid, this.cfg.getString(key + ".id"), this.cfg.getInt(key + ".rankid"), this.cfg.getString(key + ".name")));
        }
        return users;
    }

    @Override
    public void removeYoutuber(UUID uuid) {
        this.cfg.set(uuid.toString() + ".id", null);
        this.cfg.set(uuid + ".rankid", null);
        this.cfg.set(uuid + ".name", null);
        // Clearing the UUID key removes the whole entry. The file is rewritten even when the UUID
        // was not stored.
        this.cfg.set(uuid.toString(), null);
        try {
            cfg.save(file);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void setYoutuber(StorageUser user) {
        // The UUID is the key, so saving an existing player overwrites their three values and
        // leaves one entry per player.
        this.cfg.set(user.getUUID().toString() + ".id", user.getChannelID());
        this.cfg.set(user.getUUID().toString() + ".rankid", user.getRankID());
        this.cfg.set(user.getUUID().toString() + ".name", user.getName());
        try {
            cfg.save(file);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void setBlockedUser(BlockedUser user, boolean value) {
        if (value) {
            // Entries are keyed by name, so blocking the same name again replaces its UUID.
            // Unblocking removes the name whatever UUID it held.
            this.blocked_cfg.set("users." + user.getName() + ".uuid", user.getUuid().toString());
        } else {
            this.blocked_cfg.set("users." + user.getName() + ".uuid", null);
            this.blocked_cfg.set("users." + user.getName(), null);
        }
        try {
            blocked_cfg.save(blocked_file);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void setBlockedChannel(String channelID, boolean value) {
        // The stored list is copied before editing. Adding does not check for duplicates, and
        // remove drops only the first match, so ["a","a"] becomes ["a"].
        ArrayList<String> ids = new ArrayList<>();
        for (String s : this.blocked_cfg.getStringList("channels")) {
            ids.add(s);
        }
        if (value) {
            ids.add(channelID);
        } else {
            ids.remove(channelID);
        }
        this.blocked_cfg.set("channels", ids);
        try {
            blocked_cfg.save(blocked_file);
        } catch (IOException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public ArrayList<BlockedUser> getBlockedUsers() {
        ArrayList<BlockedUser> blocked = new ArrayList<>();
        // A missing users section means nobody is blocked, and an empty list is returned.
        if (this.blocked_cfg.getConfigurationSection("users") == null) return blocked;
        for (String key : this.blocked_cfg.getConfigurationSection("users").getKeys(false)) {
            // Each entry's uuid value must be a valid UUID string, or parsing throws.
            blocked.add(new BlockedUser(key, UUID.fromString(this.blocked_cfg.getString("users." + key + ".uuid"))));
        }
        return blocked;
    }

    @Override
    public ArrayList<String> getBlockedChannels() {
        ArrayList<String> blocked = new ArrayList<>();
        // Returns a new list, which is empty when the channels key is absent.
        for (String s : this.blocked_cfg.getStringList("channels")) {
            blocked.add(s);
        }
        return blocked;
    }

    @Override
    public String name() {
        return "Flat File";
    }
}
