/*
 * Holds a registered YouTuber as player UUID, channel ID, rank ID and player name. A rank change
 * is stored by building a new instance and passing it to setYoutuber.
 */
package me.lannoren.ytbridge.storage;

import java.util.UUID;

public class StorageUser {

    private final UUID uuid;
    private final String id;
    private final int rankid;
    private final String name;

    /**
     * Arguments run UUID, channel ID, rank ID, name; getChannelID returns the second one.
     */
    public StorageUser(UUID uuid, String ID, int rankid, String name) {
        this.uuid = uuid;
        this.id = ID;
        this.rankid = rankid;
        this.name = name;
    }

    public String getChannelID() {
        return id;
    }

    public UUID getUUID() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    public int getRankID() {
        return rankid;
    }
}
