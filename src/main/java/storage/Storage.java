/*
 * Persists objects to PostgreSQL by running SQL text taken from each object's toString. That text
 * must hold an INSERT statement ending in ';', then an update statement, then a DELETE statement,
 * and each operation cuts out its own part. Every call opens and closes its own connection.
 */
package storage;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class Storage<T> implements DAO<T> {

    @Override
    public Connection connection(String url, String name, String password) {
        // Stays null if the driver or the connection fails, and callers then return false.
        Connection connection = null;
        try {
            Class.forName("org.postgresql.Driver");
            System.out.println("PostgreSQL JDBC Driver successfully connected");
            connection = DriverManager.getConnection(url, name, password);
            System.out.println("Connected to the PostgreSQL server successfully.");
        } catch (ClassNotFoundException exception) {
            System.out.println("PostgreSQL JDBC Driver is not found. Include it in your library path!");
        } catch (SQLException exception) {
            System.out.println("Connection failed");
        }
        return connection;
    }

    @Override
    public boolean save(String url, String name, String password, T t) throws SQLException {
        Connection connection = this.connection(url,name,password);
        if (connection == null) return false;
        Statement statement = connection.createStatement();
        // For the text "INSERT INTO t VALUES (1);UPDATE t SET a=2;DELETE FROM t", this runs
        // "INSERT INTO t VALUES (1);".
        try {
            // the INSERT statement, up to and including the first ';'
            statement.executeUpdate(t.toString().substring(
                    t.toString().indexOf("INSERT"),
                    t.toString().indexOf(";") + 1));
        } finally {
            // Closing in finally releases both resources even when executeUpdate throws, and the
            // SQLException still reaches the caller.
            statement.close();
            connection.close();
        }
        // True means the statement ran; the count of affected rows is not checked.
        return true;
    }

    @Override
    public boolean update(String url, String name, String password, T t) throws SQLException {
        Connection connection = this.connection(url,name,password);
        if (connection == null) return false;
        Statement statement = connection.createStatement();
        // With the example text this runs "UPDATE t SET a=2;".
        try {
            // the text between the first ';' and the DELETE statement
            statement.executeUpdate(t.toString().substring(
                    t.toString().indexOf(";") + 1,
                    t.toString().indexOf("DELETE")));
        } finally {
            statement.close();
            connection.close();
        }
        return true;
    }

    @Override
    public boolean delete(String url, String name, String password, T t) throws SQLException {
        Connection connection = this.connection(url,name,password);
        if (connection == null) return false;
        Statement statement = connection.createStatement();
        // With the example text this runs "DELETE FROM t".
        try {
            // everything from the DELETE statement on
            statement.executeUpdate(t.toString().substring(
                    t.toString().indexOf("DELETE")));
        } finally {
            statement.close();
            connection.close();
        }
        return true;
    }
}
