/*
 * Runs one player's self-service link from a YouTube channel to a rank. A link arrives through
 * openLinkTextfield or straight through setChannelIdentity, which checks the channel, its earlier
 * use and the rank requirements, then asks the player to put a tag into the channel description.
 * The manager then calls checkVerification on each slower update until the description holds the
 * tag, and end stores the player, schedules the promotion and reports success. end(Result) takes
 * the setup out of the manager, which stops the polling, and reports a non-null reason as a
 * cancel.
 */
package me.lannoren.ytbridge.wizard.rewritten;

import me.lannoren.lib.Callback;
import me.lannoren.lib.TechClass;
import me.lannoren.lib.actionbar.ActionBar;
import me.lannoren.lib.gui.Textfield;
import me.lannoren.ytbridge.Manager;
import me.lannoren.ytbridge.YouTubeBridge;
import me.lannoren.ytbridge.config.Config;
import me.lannoren.ytbridge.storage.StorageUser;
import me.lannoren.ytbridge.u441onnection.objects.Channel;
import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;
import me.lannoren.ytbridge.u441onnection.objects.Statistic;
import me.lannoren.ytbridge.wizard.Rank;
import me.lannoren.ytbridge.wizard.Result;

import org.bukkit.entity.Player;

public class YoutubeSetup {

    private final Player p;

    // Stages set values
    private ChannelIdentity identity;
    private Channel channel;
    private Statistic statistic;
    private Rank rank;

    // Verification Temp Values;
    private boolean verification;
    private final String verificationTag;

    public YoutubeSetup(Player p) {
        this.p = p;
        this.verification = false;
        // The tag is the configured verify prefix followed by the player's name.
        this.verificationTag = Config.verifyTag + p.getName();
    }

    public void openLinkTextfield() {
        p.sendMessage(TechClass.getPrefix()
                + TechClass.getStyleFile().getMessage("stage.geturl.chat"));
        final Textfield textfield = Textfield.create(p, TechClass.getStyleFile()
                .getMessage("stage.geturl.main"), TechClass.getStyleFile()
                        .getMessage("stage.geturl.sub"), YouTubeBridge.tc);

        textfield.open(new Callback<String>() {
            @Override
            public void run(String input) {
                ChannelIdentity ci = ChannelIdentity.fromURL(input);
                channel = YouTubeBridge.i.youtube.getChannel(ci, true);
                // A bad link only sends a message; the field stays open so the player can try
                // another.
                if (ci == null || channel == null) {
                    p.sendMessage(TechClass.getPrefix()
                            + Result.INVALIDLINK.getMsg());
                    return;
                }

                // A null result means either verification began or the setup already ended on
                // missing requirements, and both close the field; a non-null one keeps it open for
                // another link.
                Result res = setChannelIdentity(ci);
                if (res == null)
                    textfield.close();
                else
                    p.sendMessage(TechClass.getPrefix() + res.getMsg());

            }
        }, new Callback<Player>() {
            @Override
            public void run(Player p) {
                end(Result.USER);
            }

        });
    }

    /**
     * INVALIDLINK and ALREADYUSEDLINK are returned without ending the setup, leaving that to the
     * caller. Missing requirements end the setup here and return null, so the caller does not
     * report them a second time.
     */
    public Result setChannelIdentity(ChannelIdentity identity) {
        this.channel = YouTubeBridge.i.youtube.getChannel(identity, true);

        if (channel == null)
            return Result.INVALIDLINK;

        if (YouTubeBridge.i.dbmanager.getChannelIds().contains(
                this.channel.getId()))
            return Result.ALREADYUSEDLINK;

        this.identity = identity;

        // Checkrequirement
        Result res = checkRequirements();

        if (res != null) {
            end(res);
            return null;
        }

        // From here on checkVerification stops returning early and polls the channel.
        this.verification = true;
        p.sendMessage(TechClass.getPrefix()
                + TechClass.getStyleFile().getMessage("stage.verify.chat")
                        .replace("{Tag}", this.verificationTag));

        return null;
    }

    /**
     * Will be Run on every slower update from updatemanager
     */
    public void checkVerification() {
        if (!verification)
            return;
        if (verificationTag == null)
            return;
        // The action bar is resent on every update, so the tag stays in view while the player
        // edits the description.
        ActionBar bar = new ActionBar(YouTubeBridge.tc);
        bar.sendActionBar(
                p,
                TechClass.getStyleFile().getMessage("stage.verify.actionbar")
                        .replace("{Tag}", this.verificationTag));

        // Fetches the channel again with false, presumably to skip the cache so that description
        // edits are seen. A failed fetch is tried again on the next update.
        Channel fetched = YouTubeBridge.i.youtube.getChannel(this.identity,
                false);

        if (fetched != null && fetched.getDescription().contains(this.verificationTag)) {
            this.end();
        }
    }

    /*
     * Stage Methods
     */

    private Result checkRequirements() {
        this.statistic = YouTubeBridge.i.youtube.getStatistic(identity, false);
        Rank rank = Rank.getBestAvailable(this.statistic);
        Result res = null;

        // When no rank qualifies, the rank with id 1 is checked again to name the requirement that
        // it misses.
        if (rank == null) {
            for (Rank r : Config.ranks) {
                if (r.getId() != 1)
                    continue;
                res = r.hasRequirements(this.statistic);
            }
        } else
            this.rank = rank;

        return res;
    }

    /*
     * end
     */

    public void end() {
        // Storage comes first; scheduleSyncDelayedTask queues the promotion as a task on the
        // server's main thread.
        YouTubeBridge.i.dbmanager.setYoutuber(new StorageUser(p.getUniqueId(),
                channel.getId(), this.rank.getId(), p.getName()));
        YouTubeBridge.i.getServer().getScheduler()
                .scheduleSyncDelayedTask(YouTubeBridge.i, new Runnable() {
                    public void run() {
                        Manager.promote(rank, p.getUniqueId());
                    }
                });
        ActionBar actionBar = new ActionBar(YouTubeBridge.tc);
        actionBar.sendActionBar(p,
                TechClass.getStyleFile().getMessage("stage.finished.actionbar"));
        p.sendMessage(
                TechClass.getPrefix() + TechClass.getStyleFile()
                        .getMessage("stage.finished.chat")
                        .replace("{Rank}", rank.getName()));

        // Passing null removes the setup from the manager without a cancel message.
        this.end(null);
    }

    public void end(Result result) {
        // Removal comes first, so an ended setup is no longer polled or counted as running.
        YouTubeBridge.i.setupManager.remove(p);
        if (result != null) {
            p.sendMessage(TechClass.getPrefix() + result.getMsg());
            ActionBar actionBar = new ActionBar(YouTubeBridge.tc);
            actionBar.sendActionBar(p, "§cCancelled.");
        }
    }

    public Player getPlayer() {
        return this.p;
    }

}
