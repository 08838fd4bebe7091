/*
 * Generic persistence contract: open a JDBC connection from a URL and credentials, then save,
 * update or delete an object, reporting success as a boolean.
 */
package storage;

import java.sql.Connection;
import java.sql.SQLException;

public interface DAO<T> {
    Connection connection(String url, String name, String password);
    boolean save(String url, String name, String password, T o) throws SQLException;
    boolean update(String url, String name, String password, T o) throws SQLException;
    boolean delete(String url, String name, String password, T o) throws SQLException;
}
