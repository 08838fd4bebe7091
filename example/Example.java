/*
 * Creates a books table over a Storage connection, then passes one Book to save, update and delete
 * in turn and prints each result. The three command-line arguments go first in every Storage call.
 */
import java.sql.*;
import storage.Storage;

public class Example {
    static class Book {
        public String toString() {
            // Book has no fields; its only content is this toString text of statements on row id
            // 1.
            return "INSERT INTO books VALUES (1, 'Draft'); "
                    + "UPDATE books SET title = 'Final' WHERE id = 1 "
                    + "DELETE FROM books WHERE id = 1";
        }
    }

    public static void main(String[] a) throws SQLException {
        Storage<Book> storage = new Storage<>();
        try (Connection c = storage.connection(a[0], a[1], a[2])) {
            c.createStatement().execute("CREATE TABLE IF NOT EXISTS books (id int, title text)");
        }
        Book book = new Book();
        System.out.println("save: " + storage.save(a[0], a[1], a[2], book));
        System.out.println("update: " + storage.update(a[0], a[1], a[2], book));
        System.out.println("delete: " + storage.delete(a[0], a[1], a[2], book));
    }
}
