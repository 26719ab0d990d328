/*
 * Reads the name column of every vk_users row over JDBC and returns the values as a list.
 * getResults opens a connection through createConnection, runs the fixed query and appends each
 * name to rowValues. Any exception is logged and its text is appended to that same list, so
 * callers may get names and error messages mixed together.
 */
import java.io.IOException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DBManager {


    /**
     * The URL and password can be overridden with -D system properties; the username is fixed.
     */
    String host = System.getProperty("db.host", "jdbc:mysql://db.example/db_user");
    String username = "db_user";
    String password = System.getProperty("db.password", "<DB_PASSWORD>");

    String driver = "com.mysql.jdbc.Driver";

    /**
     * Set only after a successful connection, and null before the first createConnection call.
     */
    public List drivers;

    /**
     * Never cleared, so repeated getResults calls on one instance append to earlier rows.
     */
    public ArrayList rowValues = new ArrayList();

    private static final String getData = "SELECT name FROM  `vk_users`";

    public Connection createConnection() throws IOException,
            ClassNotFoundException, SQLException
    {

        try
        {
            // An instantiation failure here is only recorded, and the connection attempt still
            // goes ahead.
            DriverManager.registerDriver((Driver) Class.forName(driver).newInstance());
        }
        catch (InstantiationException ex)
        {
            Logger.getLogger(DBManager.class.getName()).log(Level.SEVERE,
                    null, ex);
            rowValues.add(ex.toString());
        }
        catch (IllegalAccessException ex)
        {
            Logger.getLogger(DBManager.class.getName()).log(Level.SEVERE,
                    null, ex);
            rowValues.add(ex.toString());
        }

        Connection connection = DriverManager.getConnection(host,username,password);
        drivers = Collections.list(DriverManager.getDrivers());
        System.out.println("CONNECTION: " + connection);
        return connection;
    }


    public ArrayList<String> getResults()
    {
        // Try-with-resources closes the result set, statement and connection in reverse order.
        try (Connection connection = createConnection();
                Statement stmt = connection.createStatement();
                ResultSet rs = stmt.executeQuery(getData))
        {


                while (rs.next()) {
                    rowValues.add(rs.getString(1));
                }



        }
        catch (IOException ex)
        {
            Logger.getLogger(DBManager.class.getName()).log(Level.SEVERE,
                    null, ex);
            rowValues.add(ex.toString());
        }
        catch (ClassNotFoundException ex)
        {
            Logger.getLogger(DBManager.class.getName()).log(Level.SEVERE,
                    null, ex);
            rowValues.add(ex.toString());
        }
        catch (SQLException ex)
        {
            ex.printStackTrace();
            rowValues.add(ex.toString());
        }
        return rowValues;
    }

}
