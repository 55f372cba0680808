/*
 * Drives a player's own channel setup through a simulated server: the test types chat lines and
 * commands and clicks inventory slots, then reads back what the player saw, the players.yml data
 * and the command lines the server dispatched. channel(...) makes a channel known to the plugin,
 * and ticks(n) runs the scheduler so the repeating description check gets its turns. mark() and
 * since() limit an assertion to the lines seen after a point, so an earlier copy of the same
 * message cannot satisfy it.
 */
package me.lannoren.ytbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

import stubs.server.ServerPlayer;

/** A player's own setup: /yt, /ytlink and the verification through the channel description. */
public class SetupTest extends PluginTest {

    /**
     * The command expected once Steve reaches rank id 1; tests look for it in the server's
     * dispatched list rather than in chat.
     */
    private static final String YOUTUBER = "lp user Steve parent add youtuber";

    @Test
    public void ytLinksAVerifiedChannelAndRunsTheRanksPromoteCommands() throws Exception {
        start();
        channel("UCsteve", "Steve Craft", "Minecraft videos", 1500, 60000, 12);
        ServerPlayer steve = join("Steve");
        server.chat("Steve", "/youtube");
        assertSaw(steve, "inventory: YouTube Ranks");
        // Slots 10 and 11 show the default requirements of the two ranks; the empty field between
        // the two bars in slot 11 is part of the expected text.
        assertSaw(steve, "slot 10: YouTuber | Subscribers: 100 | Views: 1000 | Videos: 5");
        assertSaw(steve, "slot 11: Premium YouTuber | Subscribers: 1000 | Views: 50000 | Videos: 10 | Average views: 1000 |  | Special videos: 1");
        // Slot 22 of the ranks menu starts the link step, shown by the title that follows.
        server.click("Steve", 22);
        assertSaw(steve, "title: YouTube Link");
        // Only lines after this mark count, so the reply to the bad link is checked on its own.
        int m = mark(steve);
        server.chat("Steve", "not a link");
        assertSaw(since(steve, m), "This is not a valid YouTube channel link");
        server.chat("Steve", url("UCsteve"));
        assertSaw(steve, "Put YTBridge-Steve into your channel description");

        // The description has no YTBridge-Steve yet, so after 80 ticks Steve only sees the waiting
        // action bar and has no linked channel.
        ticks(80);
        assertSaw(steve, "action bar: Waiting for YTBridge-Steve");
        assertNull(linkedChannel(steve));
        // With the channel gone, the next checks must not fail inside an event or task, which
        // would print a 'Could not pass event' line.
        clearChannels();
        ticks(80);
        assertFalse(saw(server.getOutput(), "Could not pass event"));

        // The same channel now carries the token in its description, so the next check links it
        // and stores rank id 1 in players.yml.
        channel("UCsteve", "Steve Craft", "Minecraft videos YTBridge-Steve", 1500, 60000, 12);
        ticks(80);
        assertEquals("UCsteve", linkedChannel(steve));
        assertEquals(1, readData("players.yml").getInt(steve.getUniqueId() + ".rankid"));
        assertSaw(steve, "Your channel is verified! You are now YouTuber");
        assertSaw(steve, "action bar: Channel verified!");
        // One more tick runs before the dispatched list is read, giving a task scheduled for the
        // next tick time to send the promote command.
        ticks(1);
        assertTrue(server.getDispatched().contains(YOUTUBER));

        m = mark(steve);
        // Once linked, /yt opens the channel's profile instead of the ranks menu.
        server.chat("Steve", "/yt");
        assertSaw(since(steve, m), "inventory: Profile of Steve Craft");
    }

    @Test
    public void theSetupEndsOnCancelOrFailedRequirementsAndRefusesAUsedChannel() throws Exception {
        start();
        channel("UCsmall", "Small", "", 10, 5000, 20);
        channel("UCtaken", "Taken", "", 500, 5000, 20);
        // Bob's entry already holds UCtaken; start() runs a second time so the plugin loads the
        // players.yml written after the first start.
        writeData("players.yml", "00000000-0000-0000-0000-000000000001: {id: UCtaken, rankid: 1, name: Bob}");
        start();
        ServerPlayer steve = join("Steve");
        server.chat("Steve", "/yt");
        server.click("Steve", 22);
        server.chat("Steve", "cancel");
        assertSaw(steve, "You cancelled the setup");

        server.chat("Steve", "/yt");
        server.click("Steve", 22);
        server.chat("Steve", url("UCtaken"));
        assertSaw(steve, "This channel is already linked to a player");
        // UCsmall has 10 subscribers, below the 100 the YouTuber rank asks for in slot 10, so this
        // link is refused.
        server.chat("Steve", url("UCsmall"));
        assertSaw(steve, "Your channel does not have enough subscribers");
        int m = mark(steve);
        // After that refusal no setup is running, so a plain line is broadcast as normal chat
        // instead of being read as a link.
        server.chat("Steve", "hello");
        assertSaw(since(steve, m), "<Steve> hello");

        server.chat("Steve", "/yt");
        server.click("Steve", 22);
        // Quitting during the setup drops it: after rejoining, /yt opens the ranks menu again
        // instead of waiting for a link.
        server.quit("Steve");
        steve = join("Steve");
        server.chat("Steve", "/yt");
        assertSaw(steve, "inventory: YouTube Ranks");
    }

    @Test
    public void aBlockedPlayerIsRefusedAndDisableGuiSkipsTheRanks() throws Exception {
        // Alex is blocked under his name with the offline UUID the server gives him when he joins.
        writeData("blocked.yml", "users: {Alex: {uuid: " + org.bukkit.Server.offlineUUID("Alex") + "}}");
        // disableGui makes /yt skip the ranks menu and go straight to the link prompt, as the
        // checks for Steve show.
        writeData("StyleFile.yml", "guis: {promoteGui: {disableGui: true}}");
        start();
        ServerPlayer alex = join("Alex");
        server.chat("Alex", "/yt");
        assertSaw(alex, "You are blocked from linking a channel");
        assertFalse(saw(alex.getSeen(), "title: YouTube Link"));
        ServerPlayer steve = join("Steve");
        server.chat("Steve", "/yt");
        assertFalse(saw(steve.getSeen(), "inventory:"));
        assertSaw(steve, "title: YouTube Link");
    }

    @Test
    public void ytlinkTellsTheReasonAndALaterGoodLinkCompletes() throws Exception {
        start();
        channel("UCsmall", "Small", "", 10, 5000, 20);
        channel("UCsteve", "Steve Craft", "YTBridge-Steve", 1500, 60000, 12);
        ServerPlayer steve = join("Steve");
        server.chat("Steve", "/ytlink");
        assertSaw(steve, "Please use /ytlink <Youtube Link>");
        // A video link is not a channel link and is refused.
        server.chat("Steve", "/ytlink https://www.youtube.com/watch?v=abc");
        assertSaw(steve, "This is not a valid YouTube channel link");
        server.chat("Steve", "/ytlink " + url("UCsmall"));
        assertSaw(steve, "Your channel does not have enough subscribers");
        // The refused attempts must leave no setup running, or this link would be turned away as a
        // second setup.
        server.chat("Steve", "/ytlink " + url("UCsteve"));
        assertFalse(saw(steve.getSeen(), "already running a setup"));
        // UCsteve already has the token in its description, so these ticks link it with no further
        // step.
        ticks(81);
        assertEquals("UCsteve", linkedChannel(steve));
        assertTrue(server.getDispatched().contains(YOUTUBER));
        server.chat("Steve", "/ytlink " + url("UCsteve"));
        assertSaw(steve, "You already have a youtube rank!");

        // With an empty apiKey the same link that worked above is refused as not valid after a
        // restart.
        writeData("Config.yml", "apiKey: ''");
        start();
        ServerPlayer alex = join("Alex");
        server.chat("Alex", "/ytlink " + url("UCsteve"));
        assertSaw(alex, "This is not a valid YouTube channel link");
    }

    @Test
    public void twoPlayersVerifyingAtOnceAreBothLinked() throws Exception {
        start();
        channel("UCsteve", "Steve Craft", "YTBridge-Steve", 1500, 60000, 12);
        channel("UCalex", "Alex Plays", "YTBridge-Alex", 1500, 60000, 12);
        join("Steve");
        join("Alex");
        server.chat("Steve", "/ytlink " + url("UCsteve"));
        // Alex gives a /user/ link rather than a channel id, yet ends up linked to UCalex.
        server.chat("Alex", "/ytlink https://www.youtube.com/user/alex");
        ticks(80);
        // server.join returns the player already online, so these lookups fire no new join events.
        assertEquals("UCsteve", linkedChannel(server.join("Steve")));
        assertEquals("UCalex", linkedChannel(server.join("Alex")));
        List<String> out = server.getOutput();
        assertFalse(saw(out, "Exception"));
    }
}
