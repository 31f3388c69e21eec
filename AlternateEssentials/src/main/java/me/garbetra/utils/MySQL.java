/*
 * Records per-player statistics (kills, deaths, logins and last-seen time) in a MySQL table keyed
 * by player UUID, through one static connection shared by all methods. Every public operation
 * first checks the enabled flag and returns early when it is off. playerDataSetup creates the
 * table. Each add method opens the connection, asks playerDataContainsPlayer whether the player's
 * row exists, then either updates one column or inserts a new row, and closes the connection in a
 * finally block. A failed open turns the flag off, so later calls do nothing.
 */
package me.garbetra.utils;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

import me.garbetra.AlternateEssentials;

import org.bukkit.entity.Player;

public class MySQL {

    /**
     * Starts false, so nothing touches the database until setEnabled(true) is called;
     * openConnection sets it back to false when connecting fails.
     */
    private static boolean enabled = false;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        MySQL.enabled = enabled;
    }

    /**
     * Built once when the class is first initialized, so later changes to the host, port or
     * database name fields in AlternateEssentials do not reach it.
     */
    private static String url = "jdbc:mysql://" + AlternateEssentials.ipAddress + ":" + AlternateEssentials.port + "/" + AlternateEssentials.databaseName;
    /**
     * Shared by all methods and replaced on each openConnection; only the synchronized methods
     * hold the class lock while they use it.
     */
    public static Connection connection;

    /**
     * The column order here fixes the positional INSERT statements below: UUID, name, kills,
     * deaths, logins, last seen; the PRIMARY KEY clause adds no column.
     */
    private static String playerDataName(String tableName) {
        return "CREATE TABLE IF NOT EXISTS " + tableName + "(playerUUID char(40) NOT NULL, playerName varchar(17) NOT NULL, playerKills int NOT NULL, playerDeaths int NOT NULL, playerLogins int NOT NULL, PRIMARY KEY(playerUUID), playerLastSeen timestamp NOT NULL)";
    }

    /**
     * Closes whatever connection is current; an SQLException is only printed and the enabled flag
     * stays on.
     */
    public static synchronized void closeConnection() {
        if (!isEnabled())
            return;
        try {
            connection.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * On failure the stack trace is printed and enabled is set to false, which makes later calls
     * to every method here return early.
     */
    public static synchronized void openConnection() {
        if (!isEnabled())
            return;
        try {
            connection = DriverManager.getConnection(url, AlternateEssentials.username, AlternateEssentials.password);
        } catch (SQLException e) {
            e.printStackTrace();
            setEnabled(false);
        }
    }

    /**
     * Opens a connection, runs CREATE TABLE IF NOT EXISTS for the given name and closes again, so
     * a second run on an existing table changes nothing. The other methods query `playerData` by
     * that literal name, so their rows live only in a table created under it.
     */
    public static synchronized void playerDataSetup(String tableName) {
        if (!isEnabled())
            return;
        openConnection();
        try {
            PreparedStatement sql = connection.prepareStatement(playerDataName(tableName));
            sql.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection();
        }

    }

    /**
     * Looks players up by UUID, as the other methods key rows; requires the connection to be open
     * already and opens none itself.
     */
    public static synchronized boolean playerDataContainsPlayer(Player player) {
        if (!isEnabled())
            return false;
        try {
            PreparedStatement sql = connection.prepareStatement("SELECT * FROM `playerData` WHERE playerUUID=?;");
            sql.setString(1, player.getUniqueId() + "");
            ResultSet resultSet = sql.executeQuery();
            // next() is true when at least one row matched; since playerUUID is the primary key,
            // at most one can.
            boolean containsPlayer = resultSet.next();
            sql.close();
            resultSet.close();
            return containsPlayer;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Counts a login. An existing row's playerLogins goes up by one; a player with no row gets a
     * new one with zero kills, zero deaths, one login and the current time as last seen.
     */
    public static void addLogin(Player player) {
        if (!isEnabled())
            return;
        // Taken before connecting and used only when a new row is inserted.
        Timestamp date = new Timestamp(new Date().getTime());
        openConnection();
        try {
            int previousLogins = 0;
            if (playerDataContainsPlayer(player)) {
                PreparedStatement sql = connection.prepareStatement("SELECT playerLogins FROM `playerData` WHERE playerUUID=?");
                sql.setString(1, player.getUniqueId() + "");
                ResultSet result = sql.executeQuery();
                // The row is known to exist from the check above, so this positions the cursor on
                // it before the column is read.
                result.next();
                previousLogins = result.getInt("playerLogins");
                PreparedStatement loginUpdate = connection.prepareStatement("UPDATE `playerData` SET playerLogins=? WHERE playerUUID=?");
                // Pre-increment stores the read value plus one, e.g. 4 stored logins become 5.
                loginUpdate.setInt(1, ++previousLogins);
                loginUpdate.setString(2, player.getUniqueId() + "");
                loginUpdate.executeUpdate();
                loginUpdate.close();
                sql.close();
                result.close();
            } else {
                PreparedStatement newPlayer = connection.prepareStatement("INSERT INTO `playerData` values(?,?,0,0,1,?)");
                newPlayer.setString(1, player.getUniqueId() + "");
                newPlayer.setString(2, player.getName());
                newPlayer.setTimestamp(3, date);
                newPlayer.execute();
                newPlayer.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection();
        }

    }

    /**
     * Same read, increment and write as addLogin, applied to playerKills; an existing row's login
     * count and last-seen time are left as they are.
     */
    public static void addKill(Player player) {
        if (!isEnabled())
            return;
        Timestamp date = new Timestamp(new Date().getTime());
        openConnection();
        try {
            int previousKills = 0;
            if (playerDataContainsPlayer(player)) {
                PreparedStatement sql = connection.prepareStatement("SELECT playerKills FROM `playerData` WHERE playerUUID=?");
                sql.setString(1, player.getUniqueId() + "");
                ResultSet result = sql.executeQuery();
                result.next();
                previousKills = result.getInt("playerKills");
                PreparedStatement killUpdate = connection.prepareStatement("UPDATE `playerData` SET playerKills=? WHERE playerUUID=?");
                // A stored 7 kills is written back as 8.
                killUpdate.setInt(1, ++previousKills);
                killUpdate.setString(2, player.getUniqueId() + "");
                killUpdate.executeUpdate();
                killUpdate.close();
                sql.close();
                result.close();
            } else {
                // A player's first recorded kill inserts one kill and one login.
                PreparedStatement newPlayer = connection.prepareStatement("INSERT INTO `playerData` values(?,?,1,0,1,?)");
                newPlayer.setString(1, player.getUniqueId() + "");
                newPlayer.setString(2, player.getName());
                newPlayer.setTimestamp(3, date);
                newPlayer.execute();
                newPlayer.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection();
        }

    }

    /**
     * Same pattern applied to playerDeaths, so a stored 2 becomes 3; other columns of an existing
     * row are untouched.
     */
    public static void addDeath(Player player) {
        if (!isEnabled())
            return;
        Timestamp date = new Timestamp(new Date().getTime());
        openConnection();
        try {
            int previousDeaths = 0;
            if (playerDataContainsPlayer(player)) {
                PreparedStatement sql = connection.prepareStatement("SELECT playerDeaths FROM `playerData` WHERE playerUUID=?");
                sql.setString(1, player.getUniqueId() + "");
                ResultSet result = sql.executeQuery();
                result.next();
                previousDeaths = result.getInt("playerDeaths");
                PreparedStatement deathUpdate = connection.prepareStatement("UPDATE `playerData` SET playerDeaths=? WHERE playerUUID=?");
                deathUpdate.setInt(1, ++previousDeaths);
                deathUpdate.setString(2, player.getUniqueId() + "");
                deathUpdate.executeUpdate();
                deathUpdate.close();
                sql.close();
                result.close();
            } else {
                // A first recorded death likewise inserts one death and one login.
                PreparedStatement newPlayer = connection.prepareStatement("INSERT INTO `playerData` values(?,?,0,1,1,?)");
                newPlayer.setString(1, player.getUniqueId() + "");
                newPlayer.setString(2, player.getName());
                newPlayer.setTimestamp(3, date);
                newPlayer.execute();
                newPlayer.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection();
        }

    }

    /**
     * Only the last-seen column changes for a known player; the other add methods write
     * playerLastSeen just when they insert a row.
     */
    public static void addDate(Player player) {
        if (!isEnabled())
            return;
        Timestamp date = new Timestamp(new Date().getTime());
        openConnection();
        try {
            if (playerDataContainsPlayer(player)) {
                PreparedStatement sql = connection.prepareStatement("SELECT playerLastSeen FROM `playerData` WHERE playerUUID=?");
                sql.setString(1, player.getUniqueId() + "");
                ResultSet result = sql.executeQuery();
                result.next();
                PreparedStatement dateUpdate = connection.prepareStatement("UPDATE `playerData` SET playerLastSeen=? WHERE playerUUID=?");
                dateUpdate.setTimestamp(1, date);
                dateUpdate.setString(2, player.getUniqueId() + "");
                dateUpdate.executeUpdate();
                dateUpdate.close();
                sql.close();
                result.close();
            } else {
                // A row first created here counts zero logins, unlike the row addLogin inserts
                // with one.
                PreparedStatement newPlayer = connection.prepareStatement("INSERT INTO `playerData` values(?,?,0,0,0,?)");
                newPlayer.setString(1, player.getUniqueId() + "");
                newPlayer.setString(2, player.getName());
                newPlayer.setTimestamp(3, date);
                newPlayer.execute();
                newPlayer.close();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            closeConnection();
        }
    }
}
