package us.mirarix.dailyspin.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * @usage one MySQL connection built from the storage.* settings of config.yml, opened when first
 * needed and again after it was closed.
 */

public class DatabaseManager {

    private static DatabaseManager database = new DatabaseManager();

    private Connection connection;

    public static DatabaseManager database() {
        return database;
    }

    public Connection getConnection() throws SQLException {
        if (connection == null || connection.isClosed()) {
            connection = DriverManager.getConnection("jdbc:mysql://" + FlatFileManager.getStorageAddress() + "/" + FlatFileManager.getStorageDatabase(),
                    FlatFileManager.getStorageUser(), FlatFileManager.getStoragePassword());
        }
        return connection;
    }

    public void updateSQL(String sql) {
        try (Statement statement = getConnection().createStatement()) {
            statement.executeUpdate(sql);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The statement closes with the returned result set. On failure the error is printed and null
     * is returned.
     */
    public ResultSet querySQL(String sql) {
        try {
            Statement statement = getConnection().createStatement();
            statement.closeOnCompletion();
            return statement.executeQuery(sql);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
}
