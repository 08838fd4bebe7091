package storage;

import static org.junit.Assert.*;

import java.sql.*;
import org.junit.*;

public class StorageTest {
    static final String URL = "jdbc:postgresql://localhost:5432/postgres";
    DAO<Object> dao = new Storage<>();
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
            c.createStatement().execute("DROP TABLE IF EXISTS storage_test; CREATE TABLE storage_test (id int, name text)");
        }
    }

    String name() throws SQLException {
        try (Connection c = dao.connection(URL, "postgres", "postgres");
             PreparedStatement s = c.prepareStatement("SELECT name FROM storage_test WHERE id = ?")) {
            s.setInt(1, 1);
            ResultSet r = s.executeQuery();
            return r.next() ? r.getString(1) : null;
        }
    }

    @Test
    public void wrongPasswordGivesNull() {
        assertNull(dao.connection(URL, "postgres", "wrong"));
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
