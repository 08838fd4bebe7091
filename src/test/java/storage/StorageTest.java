/*
 * Integration tests for Storage, held as a DAO, against a local PostgreSQL database. Before each
 * test the storage_test table is dropped and recreated; tests pass an object whose toString is SQL
 * and read the stored name back with a prepared query. A wrong password must give a null
 * connection and false results, and a failing statement must throw SQLException without leaving an
 * extra server session open.
 */
package storage;

import static org.junit.Assert.*;

import java.sql.*;
import org.junit.*;

public class StorageTest {
    static final String URL = "jdbc:postgresql://localhost:5432/postgres";
    DAO<Object> dao = new Storage<>();
    /**
     * Only toString matters here; the tests expect save to leave name 'a' for id 1, update to
     * change it to 'b', and delete to remove the row.
     */
    Object row = new Object() {
        public String toString() {
            return "INSERT INTO storage_test VALUES (1, 'a'); "
                    + "UPDATE storage_test SET name = 'b' WHERE id = 1 "
                    + "DELETE FROM storage_test WHERE id = 1";
        }
    };

    @Before
    public void table() throws SQLException {
        try (Connection c = dao.connection(URL, "postgres", "postgres")) {
            // Dropping first gives each test an empty table, so rows from earlier tests cannot
            // affect name().
            c.createStatement().execute("DROP TABLE IF EXISTS storage_test; CREATE TABLE storage_test (id int, name text)");
        }
    }

    String name() throws SQLException {
        try (Connection c = dao.connection(URL, "postgres", "postgres");
             PreparedStatement s = c.prepareStatement("SELECT name FROM storage_test WHERE id = ?")) {
            s.setInt(1, 1);
            ResultSet r = s.executeQuery();
            // Null means no row with id 1 exists, which the delete test relies on.
            return r.next() ? r.getString(1) : null;
        }
    }

    @Test
    public void wrongPasswordGivesNullAndFalse() throws SQLException {
        assertNull(dao.connection(URL, "postgres", "wrong"));
        assertFalse(dao.save(URL, "postgres", "wrong", row));
        assertFalse(dao.update(URL, "postgres", "wrong", row));
        assertFalse(dao.delete(URL, "postgres", "wrong", row));
    }

    int backends() throws SQLException {
        try (Connection c = dao.connection(URL, "postgres", "postgres")) {
            // Counts server sessions of the current user, including this one; equal counts before
            // and after a call show it left no connection open.
            ResultSet r = c.createStatement().executeQuery("SELECT count(*) FROM pg_stat_activity WHERE usename = current_user");
            r.next();
            return r.getInt(1);
        }
    }

    @Test
    public void failedSaveClosesConnection() throws SQLException {
        int before = backends();
        assertThrows(SQLException.class, () -> dao.save(URL, "postgres", "postgres", "INSERT INTO missing VALUES (1);"));
        assertEquals(before, backends());
    }

    @Test
    public void save() throws SQLException {
        assertTrue(dao.save(URL, "postgres", "postgres", row));
        assertEquals("a", name());
    }

    @Test
    public void update() throws SQLException {
        dao.save(URL, "postgres", "postgres", row);
        assertTrue(dao.update(URL, "postgres", "postgres", row));
        assertEquals("b", name());
    }

    @Test
    public void delete() throws SQLException {
        dao.save(URL, "postgres", "postgres", row);
        assertTrue(dao.delete(URL, "postgres", "postgres", row));
        assertNull(name());
    }
}
