package me.lannoren.ytbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import me.lannoren.lib.TechClass;
import me.lannoren.lib.command.BaseCommand;
import me.lannoren.lib.command.CommandOptions;
import me.lannoren.lib.command.Outcome;
import me.lannoren.ytbridge.config.Config;
import me.lannoren.ytbridge.storage.BlockedUser;
import me.lannoren.ytbridge.storage.FlatFile;
import me.lannoren.ytbridge.storage.StorageUser;
import me.lannoren.ytbridge.u441onnection.objects.ChannelIdentity;
import me.lannoren.ytbridge.u441onnection.objects.Statistic;
import me.lannoren.ytbridge.wizard.Rank;
import me.lannoren.ytbridge.wizard.Result;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.junit.Test;

import stubs.server.ServerPlayer;

/** Rules the jobs rest on that need the enabled plugin: ranks, flat-file storage, commands, configs. */
public class PluginRulesTest extends PluginTest {

    /**
     * Builds a rank named R plus its ID, with two empty string arrays and the five thresholds in
     * the constructor's order: subscribers, views, videos, average views and special videos.
     */
    private static Rank rank(int id, int subs, int views, int videos, int averageviews, int specialvideos) {
        return new Rank(id, "R" + id, new String[0], new String[0], subs, views, videos, averageviews, specialvideos);
    }

    /**
     * Builds a statistic for the channel ID in which only subscribers, views and videos vary; the
     * constructor takes views before subs, and the other two positions stay fixed.
     */
    private static Statistic stat(String channel, long subs, long views, long videos) {
        return new Statistic(ChannelIdentity.fromID(channel), channel, views, 0, subs, false, videos);
    }

    @Test
    public void hasRequirementsChecksInOrderAndSkipsZeros() throws Exception {
        start();
        Rank r = rank(1, 100, 1000, 5, 0, 0);
        // Requirements are checked subscribers first, then views, then videos: 50 subs fails on
        // subscribers even though views and videos fall short too.
        assertEquals(Result.NOSUBS, r.hasRequirements(stat("UCx", 50, 10, 1)));
        assertEquals(Result.NOVIEWS, r.hasRequirements(stat("UCx", 100, 10, 1)));
        assertEquals(Result.NOVIDEOS, r.hasRequirements(stat("UCx", 100, 1000, 1)));
        assertNull(r.hasRequirements(stat("UCx", 100, 1000, 5)));
        // A zero threshold is skipped, so a rank of all zeros accepts an empty channel.
        assertNull(rank(1, 0, 0, 0, 0, 0).hasRequirements(stat("UCx", 0, 0, 0)));
        // Average views are views over videos, so 1050 / 10 = 105; that is below 106 but enough
        // for 105, so the bound is inclusive.
        assertEquals(Result.NOAVARAGEVIEWS, rank(1, 0, 0, 0, 106, 0).hasRequirements(stat("UCx", 0, 1050, 10)));
        assertNull(rank(1, 0, 0, 0, 105, 0).hasRequirements(stat("UCx", 0, 1050, 10)));
        // With zero videos, the average check fails even at threshold 1.
        assertEquals(Result.NOAVARAGEVIEWS, rank(1, 0, 0, 0, 1, 0).hasRequirements(stat("UCx", 0, 1050, 0)));
    }

    @Test
    public void specialVideosCountByTitleOrElseByDescription() throws Exception {
        start();
        channel("UCx", "X", "", 0, 0, 3, "[SERVER] tour|plain", "Other|made on the [Server]", "Third|made on the [server]");
        Rank two = rank(1, 0, 0, 0, 0, 2);
        // With a title set, only titles are matched and case is ignored: [SERVER] tour counts and
        // the two [Server] descriptions do not, so a need of one passes and a need of two fails.
        Config.specialVideoTitle = "[Server]";
        assertEquals(Result.NOSPECIALVIDEO, two.hasRequirements(stat("UCx", 0, 0, 3)));
        assertNull(rank(1, 0, 0, 0, 0, 1).hasRequirements(stat("UCx", 0, 0, 3)));
        // The title value None switches to description matching; both descriptions match [server]
        // regardless of case and plain does not, so a need of two passes and a need of three
        // fails.
        Config.specialVideoTitle = "None";
        Config.specialVideoDescription = "[server]";
        assertNull(two.hasRequirements(stat("UCx", 0, 0, 3)));
        assertEquals(Result.NOSPECIALVIDEO, rank(1, 0, 0, 0, 0, 3).hasRequirements(stat("UCx", 0, 0, 3)));
    }

    @Test
    public void bestAvailableIsTheHighestQualifyingRank() throws Exception {
        start();
        // getBestAvailable picks the highest rank the statistic meets: 5000 subs meets both ranks,
        // 500 meets only rank 1, and 10 meets none.
        Config.ranks = new ArrayList<>(Arrays.asList(rank(1, 100, 0, 0, 0, 0), rank(2, 1000, 0, 0, 0, 0)));
        assertEquals(2, Rank.getBestAvailable(stat("UCx", 5000, 0, 0)).getId());
        assertEquals(1, Rank.getBestAvailable(stat("UCx", 500, 0, 0)).getId());
        assertNull(Rank.getBestAvailable(stat("UCx", 10, 0, 0)));
    }

    @Test
    public void flatFileStoresLinksAndBlocksOnDisk() throws Exception {
        start();
        UUID a = UUID.randomUUID();
        UUID b = UUID.randomUUID();
        // Each FlatFile writes through to disk, so a new instance sees links and blocks saved by
        // another.
        new FlatFile().setYoutuber(new StorageUser(a, "UCa", 1, "Ann"));
        FlatFile file = new FlatFile();
        file.setYoutuber(new StorageUser(b, "UCb", 2, "Ben"));
        file.setBlockedUser(new BlockedUser("Carl", a), true);
        file.setBlockedChannel("UCevil", true);
        file.setBlockedChannel("UCbad", true);

        FlatFile reread = new FlatFile();
        assertEquals(2, reread.getYoutubers().size());
        // Youtubers come back in the order they were stored, so Ben is second.
        StorageUser ben = reread.getYoutubers().get(1);
        assertEquals(Arrays.asList(b, "UCb", 2, "Ben"), Arrays.asList(ben.getUUID(), ben.getChannelID(), ben.getRankID(), ben.getName()));
        assertEquals(a, reread.getBlockedUsers().get(0).getUuid());
        // Blocked channels keep their insertion order.
        assertEquals(Arrays.asList("UCevil", "UCbad"), reread.getBlockedChannels());

        // Removing a link and unblocking with false both persist, and the player's UUID key
        // disappears from players.yml.
        reread.removeYoutuber(a);
        reread.setBlockedUser(new BlockedUser("Carl", a), false);
        reread.setBlockedChannel("UCevil", false);
        FlatFile last = new FlatFile();
        assertEquals(1, last.getYoutubers().size());
        assertTrue(last.getBlockedUsers().isEmpty());
        assertEquals(Collections.singletonList("UCbad"), last.getBlockedChannels());
        assertFalse(readData("players.yml").contains(a.toString()));
    }

    /** A chat command that answers with a set outcome and counts its runs. */
    private static class TestCommand implements BaseCommand {
        /**
         * runs records the arguments of each call, joined by spaces, and outcome is what every
         * call returns.
         */
        final CommandOptions options;
        Outcome outcome = Outcome.SUCCESS;
        List<String> runs = new ArrayList<>();

        TestCommand(CommandOptions options) {
            this.options = options;
        }

        @Override
        public Outcome executePlayer(Player p, String[] args) {
            // The arguments start with the typed command word, as the recorded !OPEN a b shows.
            runs.add(String.join(" ", args));
            return outcome;
        }

        @Override
        public Outcome executeConsole(CommandSender sender, String[] args) {
            return Outcome.NOT_SUPPORTED;
        }

        @Override
        public List<String> onCompletion(CommandSender sender, String[] args) {
            return Collections.emptyList();
        }

        @Override
        public CommandOptions getOptions() {
            return options;
        }
    }

    @Test
    public void commandBaseDispatchesByPrefixNameAliasAndPermission() throws Exception {
        // Commands.yml turns the shut command off before the plugin reads it.
        writeData("Commands.yml", "shut: {enabled: false}");
        start();
        TestCommand open = new TestCommand(new CommandOptions("!", "open").addAlias("op"));
        TestCommand locked = new TestCommand(new CommandOptions("!", "locked").addPermission("test.locked")
                .addHelpPage(new ArrayList<>(Arrays.asList("&7Usage: !locked <x>"))));
        TestCommand off = new TestCommand(new CommandOptions("!", "shut"));
        for (TestCommand c : Arrays.asList(open, locked, off)) {
            YouTubeBridge.tc.getCommandBase().registerCommand(c);
        }
        ServerPlayer alex = join("Alex");
        // Names match regardless of case, but aliases only as typed: !OPEN and !op run, !OP
        // reaches chat, and .open, with the wrong prefix, is not run.
        server.chat("Alex", "!OPEN a b");
        server.chat("Alex", "!op");
        server.chat("Alex", "!OP");
        server.chat("Alex", ".open");
        assertEquals(Arrays.asList("!OPEN a b", "!op"), open.runs);
        assertSaw(alex, "<Alex> !OP");

        // Without test.locked the command is refused and not run.
        server.chat("Alex", "!locked");
        assertSaw(alex, "You do not have permission");
        assertTrue(locked.runs.isEmpty());
        // A disabled command is not run, and the line goes to chat.
        server.chat("Alex", "!shut");
        assertSaw(alex, "<Alex> !shut");
        assertTrue(off.runs.isEmpty());

        ServerPlayer steve = admin("Steve");
        // INVALID_ARGUMENTS prints the help page after the plugin prefix, while PRINT_HELPPAGE
        // with no page prints a notice.
        locked.outcome = Outcome.INVALID_ARGUMENTS;
        server.chat("Steve", "!locked");
        assertSaw(steve, "[YouTubeBridge] Usage: !locked <x>");
        open.outcome = Outcome.PRINT_HELPPAGE;
        server.chat("Steve", "!open");
        assertSaw(steve, "There is no help available for !open");
    }

    @Test
    public void smartConfigMergesNewKeysAndKeepsEditsWithColours() throws Exception {
        // Edited values are kept, shown with & codes turned into section signs, and the prefix
        // gains a trailing space; keys missing from the file are added with their defaults, and
        // the file keeps the & form.
        writeData("StyleFile.yml", "prefix: '&aMine'\nmessages: {cancelUser: '&cStopped'}");
        start();
        assertEquals("\u00a7aMine ", TechClass.getPrefix());
        assertEquals("\u00a7cStopped", TechClass.getStyleFile().getMessage("cancelUser"));
        assertEquals("&cStopped", readData("StyleFile.yml").getString("messages.cancelUser"));
        assertEquals("&8YouTube Ranks", readData("StyleFile.yml").getString("guis.promoteGui.title"));
        assertEquals("&7This channel is blocked", readData("StyleFile.yml").getString("messages.cancelBlockedLink"));
    }
}
