/*
 * Checks where links and blocks are kept and how the plugin re-checks linked players when they
 * join. The first test runs the plugin against a local MySQL-compatible database and counts rows
 * in its tables directly over JDBC; the others work on the YAML files in the data folder. Channel
 * figures given to channel(...) are compared with the default rank requirements, so the numbers
 * chosen decide who is promoted or demoted.
 */
package me.lannoren.ytbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

import stubs.server.ServerPlayer;

/** Storage and join checks: MySQL on the local MariaDB, legacy conversion, auto-demote and -promote. */
public class StorageTest extends PluginTest {

    private static final String DB = "jdbc:mysql://127.0.0.1:3306/test?useSSL=false";

    /**
     * Opens a connection for each call and returns the single COUNT(*) value of the named table.
     */
    private static int count(String table) throws Exception {
        try (Connection c = DriverManager.getConnection(DB, "root", ""); Statement st = c.createStatement();
                ResultSet rs = st.executeQuery("SELECT COUNT(*) FROM " + table)) {
            rs.next();
            return rs.getInt(1);
        }
    }

    @Test
    public void mysqlStorageKeepsLinksAndBlocksAcrossRestarts() throws Exception {
        // The three tables are dropped first so every count starts from zero, whatever an earlier
        // run left.
        try (Connection c = DriverManager.getConnection(DB, "root", ""); Statement st = c.createStatement()) {
            for (String table : new String[] {"Users", "BlockedChannels", "BlockedUsers"}) {
                st.execute("DROP TABLE IF EXISTS YouTubeBridge_" + table);
            }
        }
        // The first start uses mariadb: true and the second mariadb: false; the second must still
        // find the link and blocks the first wrote.
        writeData("Config.yml", "mysql: {enabled: true, mariadb: true}");
        start();
        assertSaw(server.getOutput(), "Using MySQL as Database");
        assertEquals(0, count("YouTubeBridge_Users"));
        channel("UCsteve", "Steve Craft", "YTBridge-Steve", 1500, 60000, 12);
        channel("UCevil", "Evil", "", 5, 50, 1);
        ServerPlayer steve = admin("Steve");
        server.chat("Steve", "/ytlink " + url("UCsteve"));
        ticks(80);
        server.console("block " + url("UCevil"));
        join("Carl");
        server.console("block Carl");
        assertEquals(1, count("YouTubeBridge_Users"));
        assertEquals(1, count("YouTubeBridge_BlockedChannels"));
        // While MySQL is on, players.yml is never created.
        assertFalse(dataFile("players.yml").exists());

        writeData("Config.yml", "mysql: {enabled: true, mariadb: false}");
        start();
        steve = admin("Steve");
        server.chat("Steve", "/yt");
        assertSaw(steve, "inventory: Profile of Steve Craft");
        server.close("Steve");
        server.chat("Steve", "/block " + url("UCevil"));
        assertSaw(steve, "The Channel Evil is already blocked");
        ServerPlayer carl = join("Carl");
        server.chat("Carl", "/yt");
        assertSaw(carl, "You are blocked from linking a channel");

        // The panel clicks at raw slots 45 then 1 unblock Carl, emptying BlockedUsers; slot 50 of
        // Steve's profile demotes him and deletes his Users row.
        server.chat("Steve", "/panel");
        server.click("Steve", 45);
        server.click("Steve", 1);
        assertEquals(0, count("YouTubeBridge_BlockedUsers"));
        server.chat("Steve", "/yt");
        server.click("Steve", 50);
        assertSaw(steve, "Demoted Steve");
        assertEquals(0, count("YouTubeBridge_Users"));
    }

    @Test
    public void legacyStorageIsConvertedIntoPlayersYml() throws Exception {
        channel("UCsteve", "Steve Craft", "", 1500, 60000, 12);
        String uuid = org.bukkit.Server.offlineUUID("Steve").toString();
        // The legacy entry holds a /user/ link; conversion turns it into the channel id UCsteve,
        // keeps name and rankid, and deletes storage.yml.
        writeData("storage.yml", uuid + ": {url: 'https://www.youtube.com/user/steve', name: Steve, rankid: 2}");
        start();
        assertFalse(dataFile("storage.yml").exists());
        assertEquals("UCsteve", readData("players.yml").getString(uuid + ".id"));
        assertEquals(2, readData("players.yml").getInt(uuid + ".rankid"));
        assertEquals("Steve", readData("players.yml").getString(uuid + ".name"));
    }

    @Test
    public void joinDemotesAFallenChannelAndPromotesARisenOne() throws Exception {
        channel("UCbob", "Bob", "", 50, 60000, 12);
        // Alex qualifies for Premium YouTuber: 5000 subscribers against 1000, 90000 views against
        // 50000, 12 videos against 10, an average of 90000/12 = 7500 against 1000, and one video
        // whose title begins with [Server].
        channel("UCalex", "Alex", "", 5000, 90000, 12, "[Server] Spawn tour");
        String bob = org.bukkit.Server.offlineUUID("Bob").toString();
        String alex = org.bukkit.Server.offlineUUID("Alex").toString();
        writeData("players.yml", bob + ": {id: UCbob, rankid: 1, name: Bob}\n" + alex + ": {id: UCalex, rankid: 1, name: Alex}");
        start();
        ServerPlayer alexPlayer = join("Alex");
        // After the join's background work finishes nothing has been dispatched, so the rank
        // commands wait for the server thread and appear only after the next tick.
        server.getScheduler().awaitAsync();
        assertTrue("commands ran off the server thread", server.getDispatched().isEmpty());
        ticks(1);
        assertSaw(alexPlayer, "Your channel now meets the requirements of Premium YouTuber!");
        // Promotion removes the youtuber parent before adding premium, and rankid becomes 2.
        assertEquals(java.util.Arrays.asList("lp user Alex parent remove youtuber", "lp user Alex parent add premium"), server.getDispatched());
        assertEquals(2, readData("players.yml").getInt(alex + ".rankid"));

        ServerPlayer bobPlayer = join("Bob");
        // Bob's 50 subscribers are below the YouTuber minimum of 100, but without autoDemote he
        // keeps his link.
        settle();
        assertFalse(saw(bobPlayer.getSeen(), "lost the rank"));
        assertEquals("UCbob", readData("players.yml").getString(bob + ".id"));

        // With autoDemote on, Bob is demoted and his id removed; Dave has no link and Alex is
        // already rank 2, so the one remove command is all that is dispatched.
        writeData("Config.yml", "autoDemote: true");
        start();
        bobPlayer = join("Bob");
        join("Dave");
        alexPlayer = join("Alex");
        settle();
        assertSaw(bobPlayer, "Your channel no longer meets the requirements of YouTuber, you lost the rank");
        assertTrue(server.getDispatched().contains("lp user Bob parent remove youtuber"));
        assertNull(readData("players.yml").getString(bob + ".id"));
        assertEquals(1, server.getDispatched().size());
        assertFalse(saw(alexPlayer.getSeen(), "requirements of Premium"));
    }
}
