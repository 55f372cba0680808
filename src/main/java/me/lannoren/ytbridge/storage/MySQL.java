/*
 * Keeps the same data in three tables, each created if absent on construction. The users table has
 * uuid, channel id, rank ID and name, blocked channels are single values, and blocked users are
 * name and UUID pairs. Every operation opens a new JDBC connection from the mysql.* config values
 * and closes it through try-with-resources, with no shared connection. SQL errors are printed and
 * swallowed, so reads return whatever rows were collected, possibly none, and the failed write is
 * not applied.
 */
package me.lannoren.ytbridge.storage;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.UUID;

import me.lannoren.ytbridge.YouTubeBridge;
import me.lannoren.ytbridge.config.Config;

public class MySQL implements IStorage {

    public MySQL() {
        // The tables have no primary or unique keys, so one row per UUID holds only because
        // setYoutuber deletes before it inserts.
        this.update("CREATE TABLE IF NOT EXISTS YouTubeBridge_Users (uuid VARCHAR(50), id varchar(80), rankid INT, name varchar(40))");
        this.update("CREATE TABLE IF NOT EXISTS YouTubeBridge_BlockedChannels (value VARCHAR(50));");
        this.update("CREATE TABLE IF NOT EXISTS YouTubeBridge_BlockedUsers (name VARCHAR(50), uuid VARCHAR(50));");
    }

    private Connection getConnection() {
        Connection c = null;
        try {
            String host, port, database, username, password;

            host = (String) YouTubeBridge.i.config.get("mysql.host", true);
            port = (String) YouTubeBridge.i.config.get("mysql.port", true);
            database = (String) YouTubeBridge.i.config.get("mysql.database", true);
            username = (String) YouTubeBridge.i.config.get("mysql.username", true);
            password = (String) YouTubeBridge.i.config.get("mysql.password", true);
            // With mysqlMariadb set, the MariaDB driver class is loaded so it registers with
            // DriverManager. A missing class is only logged, and the jdbc:mysql URL below is still
            // used.
            if (Config.mysqlMariadb) {
                try {
                    Class.forName("org.mariadb.jdbc.Driver");
                } catch (ClassNotFoundException e) {
                    YouTubeBridge.tc.log("§cError using MariaDB");
                }
            }
            c = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database + "?useSSL=false", username, password);
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
        return c;
    }

    private void update(String qry, Object... params) {
        // If getConnection returned null, the next call throws NullPointerException, which the
        // SQLException catch does not handle. The statement and connection are closed either way.
        try (Connection c = this.getConnection(); PreparedStatement st = c.prepareStatement(qry)) {
            // bind the values for the query's placeholders in order
            for (int index = 0; index < params.length; index++) {
                // JDBC parameters are 1-based, so params[0] binds to the first placeholder; (uuid,
                // id, rankid, name) fill placeholders 1 to 4.
                st.setObject(index + 1, params[index]);
            }
            st.execute();
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public String name() {
        return "MySQL";
    }

    @Override
    public ArrayList<StorageUser> getYoutubers() {
        ArrayList<StorageUser> list = new ArrayList<>();
        ResultSet rs = null;
        try (Connection c = this.getConnection(); PreparedStatement st = c.prepareStatement("SELECT * FROM YouTubeBridge_Users;")) {
            // The result set is closed together with its statement when the try block ends.
            rs = st.executeQuery();
            while (rs.next()) {
                // Each row's uuid column must parse as a UUID, or the read throws.
                list.add(new StorageUser(UUID.fromString(rs.getString("uuid")), rs.getString("id"), rs.getInt("rankid"), rs.getString("name")));
            }
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
        return list;
    }

    @Override
    public void setYoutuber(StorageUser u) {
        // Deleting first makes this an update-or-insert by UUID. The delete and the insert use
        // separate connections and are not one transaction.
        this.removeYoutuber(u.getUUID());
        this.update("INSERT INTO YouTubeBridge_Users (uuid, id, rankid, name) VALUES (?,?,?,?)", u.getUUID().toString(), u.getChannelID(), u.getRankID(), u.getName());
    }

    @Override
    public void removeYoutuber(UUID uuid) {
        // Deletes every row with this UUID, so duplicate rows go as well.
        this.update("DELETE FROM YouTubeBridge_Users WHERE uuid='" + uuid.toString() + "';");
    }

    @Override
    public void setBlockedUser(BlockedUser user, boolean value) {
        if (value) {
            // Nothing checks for an existing row, so blocking the same user twice stores two rows
            // and both come back from getBlockedUsers.
            this.update("INSERT INTO YouTubeBridge_BlockedUsers (name,uuid) VALUES (?,?)", user.getName(), user.getUuid().toString());
        } else {
            // Unblocking matches by name only and deletes every row with that name.
            this.update("DELETE FROM YouTubeBridge_BlockedUsers WHERE name=?;", user.getName());
        }
    }

    @Override
    public ArrayList<BlockedUser> getBlockedUsers() {
        ArrayList<BlockedUser> list = new ArrayList<>();
        ResultSet rs = null;
        try (Connection c = this.getConnection(); PreparedStatement st = c.prepareStatement("SELECT * FROM YouTubeBridge_BlockedUsers;")) {
            rs = st.executeQuery();
            while (rs.next()) {
                list.add(new BlockedUser(rs.getString("name"), UUID.fromString(rs.getString("uuid"))));
            }
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
        return list;
    }

    @Override
    public ArrayList<String> getBlockedChannels() {
        ArrayList<String> list = new ArrayList<>();
        ResultSet rs = null;
        try (Connection c = this.getConnection(); PreparedStatement st = c.prepareStatement("SELECT * FROM YouTubeBridge_BlockedChannels;")) {
            rs = st.executeQuery();
            while (rs.next()) {
                list.add(rs.getString("value"));
            }
        } catch (SQLException exception) {
            exception.printStackTrace();
        }
        return list;
    }

    @Override
    public void setBlockedChannel(String channelID, boolean value) {
        if (value) {
            // Repeated blocks of one channel add duplicate rows. Unblocking deletes all of them,
            // whereas the flat-file store removes one per call.
            this.update("INSERT INTO YouTubeBridge_BlockedChannels (value) VALUES (?)", channelID);
        } else {
            this.update("DELETE FROM YouTubeBridge_BlockedChannels WHERE value=?;", channelID);
        }
    }
}
