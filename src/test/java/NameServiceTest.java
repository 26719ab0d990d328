/*
 * Exercises the deployed service through plain HTTP GET requests, as an outside caller would. One
 * server is started before all tests, and `call` pulls the returned values out of each XML reply.
 * The database test puts known rows in the table before calling, then compares open connection
 * counts before and after.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.junit.BeforeClass;
import org.junit.Test;

/** Calls the service over HTTP, as a caller does, on the server that NameServer starts. */
public class NameServiceTest {

    @BeforeClass
    public static void start() throws Exception {
        // Runs once for the whole class, so every test talks to the same server instance.
        NameServer.main(new String[0]);
    }

    static String call(String operation) throws Exception {
        try (InputStream in = new URL("http://localhost:6060/axis2/services/NameService/" + operation).openStream()) {
            String body = new String(in.readAllBytes(), "UTF-8");
            // The first replace joins several return elements with a bar. The second removes
            // everything up to the remaining start tag and after its end tag, so
            // "<r><return>Ann</return><return>Bob</return></r>" becomes "Ann|Bob".
            return body.replaceAll("</return><return>", "|").replaceAll("(?s).*<return>|</return>.*", "");
        }
    }

    @Test
    public void sayHelloGreetsTheNameAsGiven() throws Exception {
        assertEquals("Hello Ann", call("sayHello?name=Ann"));
        // An empty name still keeps the trailing space after "Hello".
        assertEquals("Hello ", call("sayHello?name="));
    }

    @Test
    public void getDescription() throws Exception {
        assertEquals("My description.", call("getDescription"));
    }

    @Test
    public void getNamesReturnsEveryRowOncePerCall() throws Exception {
        try (Connection connection = new DBManager().createConnection()) {
            // Emptying the table first makes "Ann|Bob" the only possible result.
            connection.createStatement().executeUpdate("DELETE FROM vk_users");
            PreparedStatement insert = connection.prepareStatement("INSERT INTO vk_users (name) VALUES (?)");
            for (String name : new String[] {"Ann", "Bob"}) {
                insert.setString(1, name);
                insert.executeUpdate();
            }
            // If the counts match before and after the two calls, those calls left no connections
            // open.
            String open = "SELECT COUNT(*) FROM information_schema.PROCESSLIST WHERE USER = 'db_user'";
            ResultSet before = connection.createStatement().executeQuery(open);
            before.next();
            assertEquals("Ann|Bob", call("getNames"));
            assertEquals("Ann|Bob", call("getNames"));
            ResultSet after = connection.createStatement().executeQuery(open);
            after.next();
            assertEquals("each call closes its connection", before.getInt(1), after.getInt(1));
        }
    }

    @Test
    public void getNamesAnswersWithTheErrorTextWhenTheDatabaseRefuses() throws Exception {
        String password = System.getProperty("db.password");
        System.setProperty("db.password", "wrong");
        try {
            assertTrue(call("getNames").startsWith("java.sql.SQLException: Access denied"));
        } finally {
            // Restoring the saved password keeps later tests able to connect.
            System.setProperty("db.password", password);
        }
    }

}
