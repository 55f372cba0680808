/*
 * Holds the answers of one manual rank assignment and applies them in execute: it reports the
 * result, stores the player's UUID, channel id, rank id and name, then promotes that UUID to the
 * rank. name, uuid, channel and rank must all be set first.
 */
package me.lannoren.ytbridge.wizard;

import java.util.UUID;

import me.lannoren.lib.TechClass;
import me.lannoren.ytbridge.Manager;
import me.lannoren.ytbridge.YouTubeBridge;
import me.lannoren.ytbridge.storage.StorageUser;
import me.lannoren.ytbridge.u441onnection.objects.Channel;

import org.bukkit.entity.Player;

public class ManualDialog {

    // Values
    public String name;
    public UUID uuid;
    public Channel channel;
    public Rank rank;

    public void execute(Player player) {

        player.sendMessage(TechClass.getPrefix() + "§7Successfully added" + "§e "
                + this.name + " §7to " + this.rank.getName() + "§7!");

        YouTubeBridge.i.dbmanager.setYoutuber(new StorageUser(this.uuid,
                this.channel.getId(), this.rank.getId(), this.name));
        Manager.promote(this.rank, this.uuid);

    }

}
