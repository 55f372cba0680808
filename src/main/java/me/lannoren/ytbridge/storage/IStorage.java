/*
 * Contract for the YouTuber and block-list storage backends; the boolean setters add an entry when
 * true and remove it when false.
 */
package me.lannoren.ytbridge.storage;

import java.util.ArrayList;
import java.util.UUID;

public interface IStorage {

    String name();

    ArrayList<StorageUser> getYoutubers();

    void setYoutuber(StorageUser u);

    void removeYoutuber(UUID uuid);

    void setBlockedUser(BlockedUser user, boolean value);

    void setBlockedChannel(String channelID, boolean value);

    ArrayList<BlockedUser> getBlockedUsers();

    ArrayList<String> getBlockedChannels();
}
