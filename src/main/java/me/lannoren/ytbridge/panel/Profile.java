/*
 * Static builders for the profile inventory. `viewBlankProfile` shows a channel's statistics, a
 * URL button, a video button that may be restricted to admins, and an admin block control, each at
 * a fixed slot. It then places any extra elements the caller passes in. `viewPlayerProfile` loads
 * a registered YouTuber and prepares a head icon plus admin demote buttons as such extra elements.
 * After that it hands everything to `viewBlankProfile`.
 */
package me.lannoren.ytbridge.panel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import me.lannoren.lib.Callback;
import me.lannoren.lib.Chat;
import me.lannoren.lib.TechClass;
import me.lannoren.lib.common.CustomItem;
import me.lannoren.lib.common.StringParser;
import me.lannoren.lib.gui.Element;
import me.lannoren.lib.gui.InventoryView;
import me.lannoren.ytbridge.Manager;
import me.lannoren.ytbridge.YouTubeBridge;
import me.lannoren.ytbridge.config.Config;
import me.lannoren.ytbridge.storage.BlockedUser;
import me.lannoren.ytbridge.storage.StorageUser;
import me.lannoren.ytbridge.u441onnection.objects.Channel;
import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;
import me.lannoren.ytbridge.u441onnection.objects.Statistic;
import me.lannoren.ytbridge.wizard.Rank;

import org.bukkit.entity.Player;

public class Profile {

    /**
     * `elements` maps extra items to slot numbers and may be null when the caller has none.
     */
    public static void viewBlankProfile(final Channel channel, final Statistic stats, final Player p, HashMap<Element, Integer> elements) {
        // Used only to build the config key for the video button's admin-only setting.
        final String path = "guis.profileGui";
        final InventoryView view = InventoryView.create(p, "profileGui", YouTubeBridge.tc);
        view.getSetting().setTitle(view.getSetting().getTitle().replace("{Name}", channel.getTitle()));

        CustomItem infoButton = view.getSetting().getItem("infoButton");
        infoButton.parseThroughLore(old -> {
            String line = old;
            line = line.replace("{Subs}", Chat.beautify(stats.getSubscriberCount()));
            line = line.replace("{Views}", Chat.beautify(stats.getViewCount()));
            line = line.replace("{Videos}", Chat.beautify(stats.getVideoCount()));
            return line;
        });

        // The statistics item has no click action.
        view.setItem(new Element(infoButton, null), 29);

        view.setItem(new Element(view.getSetting().getItem("pasteUrlButton"), new Callback<Player>() {
            @Override
            public void run(Player clicker) {
                view.close();
                Config.sendUrl(clicker, channel.getIdentity().getUrl());
            }
        }), 38);

        // The count shown on the video button is capped by the style setting: 250 videos with
        // `maxVideos` 50 shows 50, while 12 videos shows 12.
        long videoCount = stats.getVideoCount();
        int max = (int) TechClass.getStyleFile().get("guis.videoPanelGui.maxVideos", true);
        if (videoCount > max) {
            videoCount = max;
        }
        // The button shows when `onlyShowForAdmins` is false or the viewer is an admin.
        if (!(boolean) TechClass.getStyleFile().get(path + ".items.videoButton.onlyShowForAdmins", true) || YouTubeBridge.i.panel.admin(p)) {
            // Copied to a final local so the anonymous parser can capture it.
            final long amount = videoCount;
            CustomItem videoButton = view.getSetting().getItem("videoButton");
            videoButton.parseThroughLore(new StringParser() {
                @Override
                public String parse(String old) {
                    return old.replace("{Amount}", amount + "");
                }
            });
            view.setItem(new Element(videoButton, clicker -> {
                view.close();
                // Going back from the video frame reopens this same profile view.
                VideoFrame.openVideos(clicker, channel, new Callback<Player>() {
                    @Override
                    public void run(Player player) {
                        view.open();
                    }
                });
            }), 13);
        }

        if (YouTubeBridge.i.panel.admin(p)) {//BLOCK :D
            // One of three states fills slot 52. A blocked channel gets the unblock button. A
            // channel owned by a registered YouTuber gets a placeholder with no action. Any other
            // channel gets the working block button.
            Element blockElement;
            if (YouTubeBridge.i.dbmanager.isBlockedByChannel(channel.getId())) {
                blockElement = new Element(view.getSetting().getItem("unblockChannelButton"), new Callback<Player>() {
                    @Override
                    public void run(Player player) {
                        player.closeInventory();
                        YouTubeBridge.i.dbmanager.setBlockedChannel(channel.getId(), false);
                        // The message goes to the profile viewer `p`, while the clicker's
                        // inventory is the one closed.
                        p.sendMessage(TechClass.getPrefix() + TechClass.getStyleFile().getMessage("unblockChannel").replace("{Channel}", channel.getTitle()));
                    }
                });
            } else {
                // The registered YouTubers' channel ids are gathered so their channels can't be
                // blocked from here.
                ArrayList<String> ids = new ArrayList<>();
                for (StorageUser u : YouTubeBridge.i.dbmanager.getYoutubers()) {
                    ids.add(u.getChannelID());
                }

                if (ids.contains(channel.getId())) {
                    blockElement = new Element(view.getSetting().getItem("blockNotWorkingButton"), null);
                } else {
                    blockElement = new Element(view.getSetting().getItem("blockWorkingButton"), clicker -> {
                        clicker.closeInventory();
                        YouTubeBridge.i.dbmanager.setBlockedChannel(channel.getId(), true);
                        p.sendMessage(TechClass.getPrefix() + TechClass.getStyleFile().getMessage("blockChannel").replace("{Channel}", channel.getTitle()));
                    });
                }
            }
            view.setItem(blockElement, 52);
        }

        // Caller elements are set after all built-in items, so if they share a slot the caller's
        // element is the one set last.
        if (elements != null) {
            for (Element e : elements.keySet()) {
                view.setItem(e, elements.get(e));
            }
        }

        view.open();
    }

    public static void viewPlayerProfile(Player p, UUID uuid) {
        // The UUID is expected to belong to a registered YouTuber, since the stored user's channel
        // id is read at once.
        StorageUser user = YouTubeBridge.i.dbmanager.getYoutuber(uuid);
        ChannelIdentity id = ChannelIdentity.fromID(user.getChannelID());
        Channel channel = YouTubeBridge.i.youtube.getChannel(id, true);
        Statistic stats = YouTubeBridge.i.youtube.getStatistic(id, true);

        HashMap<Element, Integer> elements = new HashMap<>();
        // Read from the style file by full path, because the view only exists later, inside
        // `viewBlankProfile`.
        CustomItem playerHead = TechClass.getStyleFile().getItem("guis.profileGui.items.headIconButton");
        playerHead.setName(playerHead.getName().replace("{Player}", user.getName()));
        playerHead.parseThroughLore(line -> {
            return line.replace("{Rank}", Rank.fromID(user.getRankID()).getName());
        });
        // The head goes in slot 11; the demote buttons below go in slots 51 and 53.
        elements.put(new Element(playerHead, null), 11);

        if (YouTubeBridge.i.panel.admin(p)) {//ADMIN
            elements.put(new Element(TechClass.getStyleFile().getItem("guis.profileGui.items.demoteButton"), clicker -> {
                // The demo-mode check runs at click time, so in demo mode a player can only demote
                // their own entry.
                if (YouTubeBridge.i.panel.preventDemo(p, user)) {
                    clicker.closeInventory();
                    Manager.removeYouTuber(user);
                    p.sendMessage(TechClass.getPrefix() + TechClass.getStyleFile().getMessage("demoteUser").replace("{User}", user.getName()));
                    // After demoting, the channel reopens as a plain profile without the player
                    // items. Because it is no longer a registered YouTuber's channel, admins may
                    // now see the working block button.
                    viewBlankProfile(channel, stats, p, null);
                }
            }), 51);
            elements.put(new Element(TechClass.getStyleFile().getItem("guis.profileGui.items.demoteAndBlockButton"), clicker -> {
                if (YouTubeBridge.i.panel.preventDemo(p, user)) {
                    clicker.closeInventory();
                    Manager.removeYouTuber(user);
                    // This blocks the player account through `BlockedUser`, not the channel. No
                    // menu is reopened afterwards.
                    YouTubeBridge.i.dbmanager.setBlockedUser(new BlockedUser(user.getName(), user.getUUID()), true);
                    p.sendMessage(TechClass.getPrefix() + TechClass.getStyleFile().getMessage("demoteAndBlockUser").replace("{User}", user.getName()));
                }
            }), 53);
        }

        // The extra elements reach `viewBlankProfile` as caller elements and are placed after its
        // built-in items.
        viewBlankProfile(channel, stats, p, elements);
    }
}
