/*
 * Handles /yt and its alias /youtube for players. A player who already holds a YouTube rank sees
 * their own profile; anyone else gets the confirm menu, whose callback starts a new setup and
 * opens the link text field. Console use returns NOT_SUPPORTED and no completions are offered.
 */
package me.lannoren.ytbridge.wizard.rewritten;

import java.util.Collections;
import java.util.List;

import me.lannoren.lib.Callback;
import me.lannoren.lib.command.BaseCommand;
import me.lannoren.lib.command.CommandOptions;
import me.lannoren.lib.command.Outcome;
import me.lannoren.ytbridge.YouTubeBridge;
import me.lannoren.ytbridge.panel.Profile;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class YtCommand implements BaseCommand {

    @Override
    public Outcome executePlayer(Player player, String[] args) {

        if (YouTubeBridge.i.dbmanager.getYouTubeUUIDS().contains(
                player.getUniqueId())) {
            Profile.viewPlayerProfile(player, player.getUniqueId());
            // Returns before any setup is created, so ranked players never reach the menu.
            return Outcome.SUCCESS;
        }

        // The menu may run this callback at once when it is disabled, or later on accept.
        ConfirmScreenMenu confirm = new ConfirmScreenMenu(
                new Callback<Player>() {
                    @Override
                    public void run(Player confirmedPlayer) {
                        final YoutubeSetup setup = new YoutubeSetup(
                                confirmedPlayer);
                        // The field opens only for an added setup; a player who already runs a
                        // setup keeps that one.
                        if (YouTubeBridge.i.setupManager.addSetup(setup))
                            setup.openLinkTextfield();
                    }
                });

        confirm.open(player);
        return Outcome.SUCCESS;
    }

    @Override
    public Outcome executeConsole(CommandSender commandSender, String[] args) {
        return Outcome.NOT_SUPPORTED;
    }

    @Override
    public CommandOptions getOptions() {
        return new CommandOptions("/", "yt").addAlias("youtube");
    }

    @Override
    public List<String> onCompletion(CommandSender commandSender, String[] args) {
        return Collections.emptyList();
    }

}
