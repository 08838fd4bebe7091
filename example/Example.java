import java.sql.*;
import storage.Storage;

public class Example {
    static class Book {
        public String toString() {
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
        storage.save(a[0], a[1], a[2], book);
        print(storage, a, "save");
        storage.update(a[0], a[1], a[2], book);
        print(storage, a, "update");
        storage.delete(a[0], a[1], a[2], book);
        print(storage, a, "delete");
    }

    static void print(Storage<Book> storage, String[] a, String call) throws SQLException {
        try (Connection c = storage.connection(a[0], a[1], a[2])) {
            ResultSet r = c.createStatement().executeQuery("SELECT id, title FROM books");
            System.out.println("After " + call + ":");
            while (r.next()) System.out.println("  " + r.getInt(1) + " " + r.getString(2));
        }
    }
}
