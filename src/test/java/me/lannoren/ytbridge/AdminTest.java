package me.lannoren.ytbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import stubs.server.ServerPlayer;

/** The admin jobs: /panel, profiles, videos, block lists, the manual adder and /block. */
public class AdminTest extends PluginTest {

    private static final String BOB = org.bukkit.Server.offlineUUID("Bob").toString();

    /** Bob is linked to UCbob as rank 1; Carl is blocked; UCevil is a blocked channel. */
    private void startWithData() throws Exception {
        // An upload is title or title|description, so the first video's description is Building a
        // house; the channel has 1500 subscribers, 60000 views and 12 videos.
        channel("UCbob", "Bob Builds", "Houses and more houses", 1500, 60000, 12,
                "House one|Building a house", "House two", "House three");
        channel("UCevil", "Evil", "", 5, 50, 1);
        writeData("players.yml", BOB + ": {id: UCbob, rankid: 1, name: Bob}");
        // Blocked players are stored under users by name with their UUID, and blocked channels as
        // a plain list of IDs.
        writeData("blocked.yml", "users: {Carl: {uuid: " + org.bukkit.Server.offlineUUID("Carl") + "}}\nchannels: [UCevil]");
        start();
    }

    @Test
    public void panelListsYoutubersAndShowsAdminButtonsToAdminsOnly() throws Exception {
        startWithData();
        ServerPlayer steve = admin("Steve");
        server.chat("Steve", "/panel");
        // Counts are grouped with dots, so 1500 subscribers show as 1.500.
        assertSaw(steve, "slot 0: Bob | Rank: YouTuber | Subscribers: 1.500 | Videos: 12 | Views: 60.000");
        assertSaw(steve, "slot 45: Blocked players");
        assertSaw(steve, "slot 46: Blocked channels");
        assertSaw(steve, "slot 1: Add a player");
        int own = mark(steve);
        // Raw slot 81 lies past the 54-slot panel and the 27 main inventory slots, so it is the
        // player's first hotbar slot; the click must not be taken as slot 0 of the panel.
        server.click("Steve", 54 + 27);
        assertFalse("a click on the first hotbar slot ran the panel's first entry", saw(since(steve, own), "Profile of"));
        ServerPlayer alex = join("Alex");
        server.chat("Alex", "/panel");
        assertSaw(alex, "slot 0: Bob");
        assertFalse(saw(alex.getSeen(), "Blocked players"));
        server.click("Alex", 0);
        assertSaw(alex, "inventory: Profile of Bob Builds");
        assertFalse(saw(alex.getSeen(), "Demote"));

        // With demo.dat present and autoDemote set, the restarted plugin shows the admin buttons
        // to Alex, who is no operator, but disables the manual adder.
        dataFile("demo.dat").createNewFile();
        writeData("Config.yml", "autoDemote: true");
        start();
        alex = join("Alex");
        server.chat("Alex", "/panel");
        assertSaw(alex, "slot 45: Blocked players");
        assertSaw(alex, "slot 1: Add a player | Disabled while autoDemote is on");
        server.click("Alex", 0);
        int m = mark(alex);
        // Slot 50 of a profile is Demote; on someone else's profile in demo mode it is refused and
        // the link stays.
        server.click("Alex", 50);
        assertSaw(since(alex, m), "You can only demote yourself in demo mode!");
        assertEquals("UCbob", readData("players.yml").getString(BOB + ".id"));
    }

    @Test
    public void profileShowsTheChannelItsLinkAndItsVideos() throws Exception {
        // maxVideos 2 limits the video menu to two entries, and lineBreak 10 cuts descriptions
        // every ten characters.
        writeData("StyleFile.yml", "guis: {videoPanelGui: {maxVideos: 2, lineBreak: 10}}");
        startWithData();
        ServerPlayer steve = admin("Steve");
        server.chat("Steve", "/panel");
        server.click("Steve", 0);
        assertSaw(steve, "inventory: Profile of Bob Builds");
        assertSaw(steve, "slot 28: Channel | Subscribers: 1.500 | Views: 60.000 | Videos: 12");
        assertSaw(steve, "slot 10: Bob | Rank: YouTuber");
        assertSaw(steve, "slot 12: Videos | Shows the last 2 videos");
        assertSaw(steve, "slot 51: Block channel | A player has linked this channel,");
        // Slot 37 of the profile sends the channel link in chat.
        server.click("Steve", 37);
        assertSaw(steve, "https://www.youtube.com/channel/UCbob");

        server.chat("Steve", "/panel");
        server.click("Steve", 0);
        int m = mark(steve);
        server.click("Steve", 12);
        List<String> videos = since(steve, m);
        assertSaw(videos, "inventory: Videos of Bob Builds");
        // Building a house has 16 characters and is cut after ten into Building a and  house; the
        // shown line joins the parts with a bar, so the leading space stays.
        assertSaw(videos, "slot 1: House one | Building a |  house");
        assertFalse(saw(videos, "Houses and"));
        assertSaw(videos, "slot 2: House two");
        // The third upload lies beyond maxVideos and is not shown.
        assertFalse(saw(videos, "House three"));
        // Video slots start at 1 and follow upload order, so slot 2 is the second upload, whose ID
        // is UCbobv1.
        server.click("Steve", 2);
        assertSaw(steve, "https://www.youtube.com/watch?v=UCbobv1");

        server.chat("Steve", "/panel");
        server.click("Steve", 0);
        server.click("Steve", 12);
        m = mark(steve);
        // Slot 0 of the video menu leads back to the profile.
        server.click("Steve", 0);
        assertSaw(since(steve, m), "inventory: Profile of Bob Builds");
    }

    @Test
    public void demoteRemovesTheLinkAndDemoteAndBlockAlsoBlocks() throws Exception {
        startWithData();
        ServerPlayer steve = admin("Steve");
        server.chat("Steve", "/panel");
        server.click("Steve", 0);
        int m = mark(steve);
        server.click("Steve", 50);
        List<String> after = since(steve, m);
        assertSaw(after, "Demoted Bob");
        // Demoting dispatches an lp parent remove command for the youtuber group and clears the
        // stored link.
        assertTrue(server.getDispatched().contains("lp user Bob parent remove youtuber"));
        assertNull(readData("players.yml").getString(BOB + ".id"));
        assertSaw(after, "inventory: Profile of Bob Builds");
        // Once no player is linked, the profile stays open, the block button's text changes and
        // player slot 10 is gone.
        assertSaw(after, "slot 51: Block channel | Puts the channel on the block list");
        assertFalse(saw(after, "slot 10:"));
        server.click("Steve", 51);
        assertSaw(steve, "Blocked the channel Bob Builds");
        assertTrue(readData("blocked.yml").getStringList("channels").contains("UCbob"));

        // The link is written back and the plugin restarted so the demote-and-block button at slot
        // 52 can be tried.
        writeData("players.yml", BOB + ": {id: UCbob, rankid: 1, name: Bob}");
        start();
        steve = admin("Steve");
        server.chat("Steve", "/panel");
        server.click("Steve", 0);
        server.click("Steve", 52);
        assertSaw(steve, "Demoted and blocked Bob");
        assertNull(readData("players.yml").getString(BOB + ".id"));
        // The blocked entry is keyed by the player's name and holds the same offline UUID.
        assertEquals(BOB, readData("blocked.yml").getString("users.Bob.uuid"));
    }

    @Test
    public void blockedUsersMenuUnblocksAndBlockedChannelsMenuOpensTheChannel() throws Exception {
        startWithData();
        ServerPlayer steve = admin("Steve");
        server.chat("Steve", "/panel");
        server.click("Steve", 45);
        assertSaw(steve, "inventory: Blocked Players");
        int m = mark(steve);
        // Slot 0 of the blocked players menu leads back to the panel, and blocked players are
        // listed from slot 1.
        server.click("Steve", 0);
        assertSaw(since(steve, m), "inventory: YouTuber Panel");
        server.click("Steve", 45);
        assertSaw(steve, "slot 1: Carl");
        server.click("Steve", 1);
        assertSaw(steve, "Unblocked Carl");
        assertFalse(readData("blocked.yml").contains("users.Carl"));

        server.chat("Steve", "/panel");
        server.click("Steve", 46);
        // Blocked channels are shown with their live statistics.
        assertSaw(steve, "slot 1: Evil | Blocked | Subscribers: 5 | Videos: 1 | Views: 50");
        server.click("Steve", 1);
        assertSaw(steve, "inventory: Profile of Evil");
        assertSaw(steve, "slot 51: Unblock channel");
        server.click("Steve", 51);
        assertSaw(steve, "Unblocked the channel Evil");
        assertTrue(readData("blocked.yml").getStringList("channels").isEmpty());
        server.chat("Steve", "/panel");
        m = mark(steve);
        server.click("Steve", 46);
        // The menu still opens when no blocked channels are left, and slot 0 leads back.
        server.click("Steve", 0);
        assertSaw(since(steve, m), "inventory: YouTuber Panel");
    }

    @Test
    public void manualAdderStoresTheLinkAndPromotes() throws Exception {
        startWithData();
        ServerPlayer steve = admin("Steve");
        ServerPlayer alex = join("Alex");
        server.chat("Steve", "/panel");
        // Slot 1 starts the manual adder, which reads the next chat lines: first a player name,
        // then a channel URL or cancel.
        server.click("Steve", 1);
        server.chat("Steve", "Nobody");
        // Only players who have been on the server are accepted.
        assertSaw(steve, "The player Nobody was never on this server!");
        server.chat("Steve", "/panel");
        server.click("Steve", 1);
        server.chat("Steve", "Alex");
        server.chat("Steve", url("UCevil"));
        // A blocked channel ends the process with the blocked-link result.
        assertSaw(steve, "BLOCKEDLINK");
        server.chat("Steve", "/panel");
        server.click("Steve", 1);
        server.chat("Steve", "Alex");
        server.chat("Steve", "cancel");
        assertSaw(steve, "You cancelled the process");

        // The channel is written to the API replacement's file while the plugin is running.
        channel("UCalex", "Alex Plays", "", 20, 100, 2);
        server.chat("Steve", "/panel");
        server.click("Steve", 1);
        server.chat("Steve", "Alex");
        server.chat("Steve", url("UCalex"));
        assertSaw(steve, "inventory: Choose Rank");
        int m = mark(steve);
        // Closing the rank chooser before a choice makes it open again one tick later.
        server.close("Steve");
        ticks(1);
        assertSaw(since(steve, m), "inventory: Choose Rank");
        // Slot 1 picks the second rank, which is stored as rankid 2 and granted as the premium
        // group.
        server.click("Steve", 1);
        assertSaw(steve, "Successfully added Alex to Premium YouTuber!");
        assertEquals("UCalex", linkedChannel(alex));
        assertEquals(2, readData("players.yml").getInt(alex.getUniqueId() + ".rankid"));
        assertTrue(server.getDispatched().contains("lp user Alex parent add premium"));
        m = mark(steve);
        // After a choice, the chooser is not opened again.
        ticks(2);
        assertFalse(saw(since(steve, m), "Choose Rank"));
    }

    @Test
    public void blockCommandBlocksChannelsByAnyUrlAndPlayersByName() throws Exception {
        startWithData();
        channel("UCnew", "Newcomer", "", 5, 50, 1);
        // A user URL is resolved through the username the test helper derives from the ID, so
        // /user/new finds UCnew.
        server.console("block https://www.youtube.com/user/new");
        assertSaw(server.getOutput(), "Successfully blocked the Channel Newcomer");
        server.console("block " + url("UCnew"));
        assertSaw(server.getOutput(), "The Channel Newcomer is already blocked");
        // The same lookup works for a channel that is already blocked: evil resolves to UCevil,
        // and no second entry is added.
        server.console("block https://www.youtube.com/user/evil");
        assertSaw(server.getOutput(), "The Channel Evil is already blocked");
        assertEquals(2, readData("blocked.yml").getStringList("channels").size());
        // With the API replacement emptied, the blocked channels menu still opens.
        clearChannels();
        ServerPlayer admin = admin("Ann");
        server.chat("Ann", "/panel");
        server.click("Ann", 46);
        assertSaw(admin, "inventory: Blocked Channels");

        ServerPlayer steve = admin("Steve");
        ServerPlayer dave = join("Dave");
        // Dave lacks the permission /block needs; once Steve blocks him, /yt refuses him.
        server.chat("Dave", "/block Steve");
        assertSaw(dave, "You do not have permission");
        server.chat("Steve", "/block Dave");
        assertSaw(steve, "Successfully blocked the user Dave");
        server.chat("Dave", "/yt");
        assertSaw(dave, "You are blocked from linking a channel");
        // Without an argument, the command prints its usage.
        server.chat("Steve", "/block");
        assertSaw(steve, "/Block <Channel Url> to block a Youtube Channel");
    }
}
