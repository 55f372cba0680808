/*
 * Implements `/block`, which needs the admin permission. A second argument that contains a slash
 * is treated as a YouTube channel URL and the channel's id is stored as blocked. Any other second
 * argument is treated as a player name and that player's name and UUID are stored as a blocked
 * user. Players and the console share one handler, and any other argument count prints the help
 * page.
 */
package me.lannoren.ytbridge.panel;

import java.util.ArrayList;
import java.util.List;

import me.lannoren.lib.TechClass;
import me.lannoren.lib.command.BaseCommand;
import me.lannoren.lib.command.CommandOptions;
import me.lannoren.lib.command.Outcome;
import me.lannoren.ytbridge.YouTubeBridge;
import me.lannoren.ytbridge.storage.BlockedUser;
import me.lannoren.ytbridge.u441onnection.objects.Channel;
import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;
import me.lannoren.ytbridge.wizard.Result;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BlockCommand implements BaseCommand {

    private final Panel panel;

    public BlockCommand(Panel panel) {
        this.panel = panel;
    }

    @Override
    public Outcome executePlayer(Player p, String[] args) {
        // Players take the console path because the handler only ever needs to send messages back
        // to the sender.
        return executeConsole(p, args);
    }

    @Override
    public Outcome executeConsole(CommandSender s, String[] args) {
        // Only calls with exactly two elements are handled, with the target in the second. Any
        // other count returns `PRINT_HELPPAGE`, which shows the lines from `getOptions`.
        if (args.length == 2) {
            String target = args[1];
            // A single slash picks the branch: "Steve" goes to the player lookup, while anything
            // like a channel link is resolved through the YouTube lookup.
            if (target.contains("/")) {
                Channel channel = YouTubeBridge.i.youtube.getChannel(ChannelIdentity.fromURL(args[1]), true);
                // A null channel means the URL did not resolve, so nothing is stored.
                if (channel == null) {
                    s.sendMessage(TechClass.getPrefix() + Result.INVALIDLINK.getMsg());
                    return Outcome.FAILURE;
                }
                // Compares the channel's own id, which a /user/ URL's identity does not carry.
                if (YouTubeBridge.i.dbmanager.getBlockedChannels().contains(channel.getId())) {
                    s.sendMessage(TechClass.getPrefix() + "§7The Channel §e" + channel.getTitle() + " §7is already blocked");
                    return Outcome.FAILURE;
                }
                // The channel is stored by id, which is the form `Panel.openBlockedChannelMenu`
                // reads back through `ChannelIdentity.fromID` and `Profile` checks with
                // `isBlockedByChannel`.
                YouTubeBridge.i.dbmanager.setBlockedChannel(channel.getId(), true);
                s.sendMessage(TechClass.getPrefix() + "§7Successfully blocked the Channel §e" + channel.getTitle());
            } else {
                // Lookup by name; a player who never joined gets a made-up id, so is refused.
                OfflinePlayer op = Bukkit.getOfflinePlayer(target);
                // Both null and a never-joined player are refused before anything is stored.
                if (op == null || !op.hasPlayedBefore()) {
                    s.sendMessage(TechClass.getPrefix() + "§7The player §e" + target + " §7was never on this server");
                    return Outcome.FAILURE;
                }
                // The name is saved next to the UUID so the blocked-user menu can show it without
                // another lookup.
                BlockedUser user = new BlockedUser(op.getName(), op.getUniqueId());
                YouTubeBridge.i.dbmanager.setBlockedUser(user, true);
                s.sendMessage(TechClass.getPrefix() + "§7Successfully blocked the user §e" + user.getName());
            }
            return Outcome.SUCCESS;
        } else {
            return Outcome.PRINT_HELPPAGE;
        }
    }

    @Override
    public CommandOptions getOptions() {
        ArrayList<String> info = new ArrayList<String>();
        info.add("/Block <Channel Url> to block a Youtube Channel");
        info.add("/Block <PlayerName> to block a Player");
        // The permission string matches `Panel`'s admin permission, so the same players who see
        // the admin panel buttons can run this command.
        return new CommandOptions("/", "block").addPermission("youtubebridge.panel.admin").addHelpPage(info);
    }

    @Override
    public List<String> onCompletion(CommandSender sender, String[] args) {
        return null;
    }

}
