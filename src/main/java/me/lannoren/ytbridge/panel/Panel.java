/*
 * Module behind the control panel. On enable it registers `/panel` and `/block`, and it builds the
 * inventory menus they lead to. The main panel lists registered YouTubers with their channel
 * statistics. Admins also get buttons into two submenus, blocked channels and blocked users, plus
 * an add-player button. Each submenu gets a callback that its back button runs, and the panel
 * passes one that reopens its own view. Admin status comes from the permission or from demo mode,
 * and demo mode is on whenever a `demo.dat` file exists in the plugin's data folder.
 */
package me.lannoren.ytbridge.panel;

import java.io.File;

import me.lannoren.lib.Callback;
import me.lannoren.lib.Chat;
import me.lannoren.lib.Module;
import me.lannoren.lib.TechClass;
import me.lannoren.lib.command.CommandBase;
import me.lannoren.lib.common.CustomItem;
import me.lannoren.lib.common.StringParser;
import me.lannoren.lib.gui.Element;
import me.lannoren.lib.gui.InventoryView;
import me.lannoren.ytbridge.YouTubeBridge;
import me.lannoren.ytbridge.config.Config;
import me.lannoren.ytbridge.storage.BlockedUser;
import me.lannoren.ytbridge.storage.StorageUser;
import me.lannoren.ytbridge.u441onnection.objects.Channel;
import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;
import me.lannoren.ytbridge.u441onnection.objects.Statistic;
import me.lannoren.ytbridge.wizard.Rank;

import org.bukkit.entity.Player;

public class Panel extends Module {

    /**
     * The same string guards `/block` in `BlockCommand.getOptions`.
     */
    private final String adminPermission = "youtubebridge.panel.admin";

    public Panel() {
        super("Control Panel", YouTubeBridge.tc);
    }

    @Override
    public void Enable() {
        // The demo check here only drives the log line. Because `isDemo` looks at the file again
        // on every call, demo mode can also change while the server runs.
        if (isDemo()) {
            log("DEMO MODE ACTIVATED");
        }

        CommandBase base = getTechClass().getCommandBase();
        base.registerCommand(new PanelCommand(this));
        base.registerCommand(new BlockCommand(this));
    }

    public boolean admin(Player p) {
        // In demo mode every player counts as an admin.
        return p.hasPermission(adminPermission) || isDemo();
    }

    /**
     * `onClose` receives the clicking player and decides where the back button leads.
     */
    public void openBlockedChannelMenu(final Player p, Callback<Player> onClose) {
        InventoryView view = InventoryView.create(p, "blockedChannelGui", YouTubeBridge.tc);
        view.addItem(new Element(view.getSetting().getItem("backButton"), clicker -> {
            view.close();
            onClose.run(clicker);
        }));
        // Every blocked id is resolved to a channel and its statistics before an entry is made.
        for (String blocked : YouTubeBridge.i.dbmanager.getBlockedChannels()) {
            ChannelIdentity id = ChannelIdentity.fromID(blocked);
            Channel channel = YouTubeBridge.i.youtube.getChannel(id, true);
            // Channels that can no longer be resolved are left out of the list.
            if (channel == null) {
                continue;
            }
            Statistic stats = YouTubeBridge.i.youtube.getStatistic(id, true);
            // So are those whose statistics can't be fetched.
            if (stats == null) {
                continue;
            }

            CustomItem i = view.getSetting().getItem("entry");
            i.parseThroughLore(line -> {
                // Blocked channels have no rank, so the `{Rank}` placeholder is filled with a
                // fixed red "Blocked".
                return line.replace("{Rank}", "§cBlocked")
                        .replace("{Subs}", Chat.beautify(stats.getSubscriberCount()))
                        .replace("{Videos}", Chat.beautify(stats.getVideoCount()))
                        .replace("{Views}", Chat.beautify(stats.getViewCount()));
            });
            i.setName(i.getName().replace("{Name}", channel.getTitle()));

            view.addItem(new Element(i, clicker -> {
                view.close();
                // The profile opens without extra elements. Because the channel is blocked,
                // `Profile` shows admins the unblock button there.
                Profile.viewBlankProfile(channel, stats, p, null);
            }));
        }

        // A filler item with no click action is added after all the entries.
        view.addItem(new Element(view.getSetting().getItem("blank"), null));

        view.open();
    }

    public void openBlockedUserMenu(final Player p, Callback<Player> onClose) {
        InventoryView view = InventoryView.create(p, "blockedUserGui", YouTubeBridge.tc);
        view.addItem(new Element(view.getSetting().getItem("backButton"), clicker -> {
            view.close();
            onClose.run(clicker);
        }));
        // Entries come straight from storage with no remote lookup, so every stored blocked user
        // appears.
        for (BlockedUser blocked : YouTubeBridge.i.dbmanager.getBlockedUsers()) {
            CustomItem i = view.getSetting().getItem("entry");
            i.setName(i.getName().replace("{Player}", blocked.getName()));
            i.parseThroughLore(line -> {
                return line.replace("{UUID}", blocked.getUuid().toString());
            });
            view.addItem(new Element(i, clicker -> {
                view.close();
                // One click unblocks the user straight away. The menu closes and is not reopened,
                // and the message goes to the player the menu was opened for.
                YouTubeBridge.i.dbmanager.setBlockedUser(blocked, false);
                p.sendMessage(TechClass.getPrefix() + TechClass.getStyleFile().getMessage("unblockUser").replace("{User}", blocked.getName()));
            }));
        }

        view.addItem(new Element(view.getSetting().getItem("blank"), null));

        view.open();
    }

    /**
     * Returns true when the action may go ahead. In demo mode a player may only act on their own
     * entry: if their UUID differs from the stored user's, they get the message and false comes
     * back.
     */
    public boolean preventDemo(Player p, StorageUser user) {
        if (isDemo() && !p.getUniqueId().equals(user.getUUID())) {
            p.sendMessage(TechClass.getPrefix() + "§7You can only demote yourself in demo mode!");
            return false;
        }
        return true;
    }

    /**
     * Builds one entry per registered YouTuber, then adds the admin-only buttons, then opens the
     * view.
     */
    public void openPanel(final Player p) {
        InventoryView view = InventoryView.create(p, "panelGui", YouTubeBridge.tc);
        for (StorageUser u : YouTubeBridge.i.dbmanager.getYoutubers()) {
            CustomItem customItem = view.getSetting().getItem("entry");
            customItem.setName(customItem.getName().replace("{Player}", u.getName()));

            ChannelIdentity identity = ChannelIdentity.fromID(u.getChannelID());
            YouTubeBridge.i.youtube.getChannel(identity, false);

            Statistic stats = YouTubeBridge.i.youtube.getStatistic(identity, false);
            // YouTubers whose statistics can't be fetched get no entry.
            if (stats == null) {
                continue;
            }

            customItem.parseThroughLore(new StringParser() {
                @Override
                public String parse(String old) {
                    return old.replace("{Rank}", Rank.fromID(u.getRankID()).getName())
                            .replace("{Subs}", Chat.beautify(stats.getSubscriberCount()))
                            .replace("{Videos}", Chat.beautify(stats.getVideoCount()))
                            .replace("{Views}", Chat.beautify(stats.getViewCount()));
                }
            });

            view.addItem(new Element(customItem, new Callback<Player>() {
                @Override
                public void run(Player r) {
                    view.close();
                    // Only the UUID is passed on; `Profile.viewPlayerProfile` loads the stored
                    // user again from it.
                    Profile.viewPlayerProfile(r, u.getUUID());
                }
            }));
        }

        // Each submenu's back callback reopens this same view, so the panel isn't rebuilt and
        // shows the list as it was when first opened.
        if (admin(p)) {
            view.putItem(new Element(view.getSetting().getItem("blockedUsersButton"), new Callback<Player>() {
                @Override
                public void run(Player player) {
                    view.close();
                    openBlockedUserMenu(player, new Callback<Player>() {
                        @Override
                        public void run(Player value) {
                            view.open();
                        }
                    });
                }
            }));
        }

        if (admin(p)) {
            view.putItem(new Element(view.getSetting().getItem("blockedChannelsButton"), new Callback<Player>() {
                @Override
                public void run(Player player) {
                    view.close();
                    openBlockedChannelMenu(player, new Callback<Player>() {
                        @Override
                        public void run(Player value) {
                            view.open();
                        }
                    });
                }
            }));
        }

        if (admin(p)) {
            // With automatic demotion on, manual adding is shut off and a placeholder with no
            // click action is shown instead.
            if (Config.autoDemote) {//Disabled button
                view.addItem(new Element(view.getSetting().getItem("addPlayerButtonDisabled"), null));
            } else {
                view.addItem(new Element(view.getSetting().getItem("addPlayerButton"), new Callback<Player>() {
                    @Override
                    public void run(Player player) {
                        view.close();
                        // The closed panel is not reopened here; the player is handed to the
                        // adder's process.
                        YouTubeBridge.i.adder.startProcess(player);
                    }
                }));
            }
        }

        view.open();
    }

    public boolean isDemo() {
        // The check reads the file system on every call.
        return new File(YouTubeBridge.i.getDataFolder().getAbsolutePath() + "/demo.dat").exists();
    }
}
