/*
 * Handles /ytlink with the link as an argument, skipping both the confirm menu and the text field.
 * It stops players who already hold a rank, registers a setup and passes the link straight to
 * setChannelIdentity, ending the setup with any reason that method returns.
 */
package me.lannoren.ytbridge.wizard.rewritten;

import java.util.Collections;
import java.util.List;

import me.lannoren.lib.TechClass;
import me.lannoren.lib.command.BaseCommand;
import me.lannoren.lib.command.CommandOptions;
import me.lannoren.lib.command.Outcome;
import me.lannoren.ytbridge.YouTubeBridge;
import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;
import me.lannoren.ytbridge.wizard.Result;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class YtLinkCommand implements BaseCommand {

    @Override
    public Outcome executePlayer(Player player, String[] args) {

        // The link is read from args[1], so an argument array of length 1 gets the usage message.
        if (args.length == 1) {
            player.sendMessage(TechClass.getPrefix()
                    + "§7Please use /ytlink <Youtube Link>");
            return Outcome.FAILURE;
        }

        if (YouTubeBridge.i.dbmanager.getYouTubeUUIDS().contains(
                player.getUniqueId())) {
            // Unlike /yt, a ranked player gets only a message here, not the profile.
            player.sendMessage(TechClass.getPrefix()
                    + "§7You already have a youtube rank!");
            return Outcome.SUCCESS;
        }

        YoutubeSetup setup = new YoutubeSetup(player);
        String url = args[1];
        // Added before the link is checked, so end can remove it again when the link or the
        // requirements fail; a player who already runs a setup keeps that one.
        if (!YouTubeBridge.i.setupManager.addSetup(setup))
            return Outcome.SUCCESS;

        Result res = setup.setChannelIdentity(ChannelIdentity.fromURL(url));
        // A non-null reason is an invalid or already used link; end removes the setup and shows
        // the reason.
        if (res != null)
            setup.end(res);

        return Outcome.SUCCESS;
    }

    @Override
    public Outcome executeConsole(CommandSender commandSender, String[] args) {
        return Outcome.NOT_SUPPORTED;
    }

    @Override
    public List<String> onCompletion(CommandSender commandSender, String[] args) {
        return Collections.emptyList();
    }

    @Override
    public CommandOptions getOptions() {
        return new CommandOptions("/", "ytlink");
    }

}
