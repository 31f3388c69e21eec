/*
 * Runs the plugin against a real MariaDB and reads the playerData table directly over JDBC to
 * check what the join, kill, death and quit handlers store. Each test drops the table first. It
 * then starts a server whose config points at the same database and credentials the test uses, so
 * both sides see one table.
 */
package me.garbetra;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Player stats on the MariaDB that .ci/run starts, with the database and user it makes. MySQL
 * builds its URL at the first enable in a JVM, so every test here starts with these settings.
 */
class MySQLTest {

    /**
     * This uses the same host, port and database as the config written in startWithMySQL.
     */
    static final String URL = "jdbc:mysql://localhost:3306/altess_test";

    @TempDir
    File dir;

    TestServer server;

    @BeforeEach
    void startWithMySQL() throws IOException, SQLException {
        try (Connection connection = connect()) {
            // Dropping the table makes every test start with no rows; the plugin has to create the
            // table again when it starts, or the queries below fail.
            connection.createStatement().executeUpdate("DROP TABLE IF EXISTS playerData");
        }
        server = new TestServer(dir);
        server.write("config.yml", "mysql-enabled: true\nmysql-ipaddress: localhost\nmysql-port: 3306\n"
                + "mysql-database-name: altess_test\nmysql-username: altess\nmysql-password: altess\n");
        server.start();
    }

    static Connection connect() throws SQLException {
        return DriverManager.getConnection(URL, "altess", "altess");
    }

    @Test
    void statsCountLoginsKillsDeathsAndLastSeen() throws SQLException {
        // Alice joins twice and Bob once. "kill Bob Alice" has Alice kill Bob, and "kill Alice"
        // has Alice die with no killer.
        server.run("join Alice", "join Bob", "quit Alice", "join Alice", "kill Bob Alice", "kill Alice");
        try (Connection connection = connect(); Statement statement = connection.createStatement()) {
            // Every row is set back to 2001, so only a row touched afterwards shows a later year.
            statement.executeUpdate("UPDATE playerData SET playerLastSeen = '2001-01-01 00:00:00'");
            // Only Alice quits now, so her year moves on while Bob's stays at 2001.
            server.run("quit Alice");

            ResultSet row = statement.executeQuery("SELECT playerName, playerLogins, playerKills, playerDeaths,"
                    + " YEAR(playerLastSeen) FROM playerData ORDER BY playerName");
            assertTrue(row.next());
            // Alice should have 2 logins, 1 kill and 1 death.
            assertEquals("Alice 2 1 1", row.getString(1) + " " + row.getInt(2) + " " + row.getInt(3) + " " + row.getInt(4));
            assertTrue(row.getInt(5) > 2001, "quitting sets last seen");
            assertTrue(row.next());
            // Bob should have 1 login, no kills, 1 death, and a last-seen year left untouched.
            assertEquals("Bob 1 0 1 2001", row.getString(1) + " " + row.getInt(2) + " " + row.getInt(3) + " " + row.getInt(4)
                    + " " + row.getInt(5));
            assertFalse(row.next());
        }
    }

    @Test
    void aRowKeptUnderAnEarlierNameCountsOn() throws SQLException {
        server.run("join Alice", "quit Alice");
        try (Connection connection = connect(); Statement statement = connection.createStatement()) {
            // After this rename, a lookup by the player's current name would miss the stored row.
            statement.executeUpdate("UPDATE playerData SET playerName = 'Alicia'");
            server.run("join Alice", "kill Alice");
            ResultSet row = statement.executeQuery("SELECT playerLogins, playerDeaths FROM playerData");
            assertTrue(row.next());
            // There is still one row, now with 2 logins and 1 death, so the earlier row was found
            // by something other than its name.
            assertEquals("2 1", row.getInt(1) + " " + row.getInt(2));
            assertFalse(row.next());
        }
    }

    @Test
    void stopLeavesNoConnectionOpen() throws SQLException {
        String output = server.run("join Alice", "stop");
        // The run's output must carry no "Could not run" message.
        assertFalse(output.contains("Could not run"), output);
        try (Connection connection = connect();
                ResultSet count = connection.createStatement().executeQuery(
                        "SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE USER = 'altess'")) {
            count.next();
            // PROCESSLIST counts every open session of the altess user. A count of one means only
            // this query's connection is open, so stopping closed the plugin's connection.
            assertEquals(1, count.getInt(1), "only this test's own connection");
        }
    }
}
