/*
 * Holds a player name paired with a UUID, as one entry of the user block list.
 */
package me.lannoren.ytbridge.storage;

import java.util.UUID;

public class BlockedUser {

    private final String name;
    private final UUID uuid;

    public BlockedUser(String name, UUID uuid) {
        this.name = name;
        this.uuid = uuid;
    }

    public String getName() {
        return name;
    }

    public UUID getUuid() {
        return uuid;
    }
}
