// Stand-in for SQLCipher for Android's SQLiteDatabase: an open SQLCipher 4 database, read through
// SQLite3MultipleCiphers' JDBC driver (io.github.willena:sqlite-jdbc) instead of the Android-only
// native library.
package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

public class SQLiteDatabase {
    private final Connection connection;

    /** Creates cursors in SQLCipher; unused here (helpers are given null). */
    public interface CursorFactory {
    }

    SQLiteDatabase(Connection connection) {
        this.connection = connection;
    }

    /** The JDBC driver loads its native library by itself; this only loads the driver class. */
    public static void loadLibs(Context context) {
        try {
            Class.forName("org.sqlite.JDBC");
        } catch (ClassNotFoundException e) {
            throw new SQLiteException("SQLite JDBC driver missing", e);
        }
    }

    /** Runs a query with args bound as text parameters; the cursor holds every row. */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        // SQLCipher's cursor fills its rows lazily from the open query, but here the statement is
        // closed and every row is copied before returning.
        try (PreparedStatement statement = connection.prepareStatement(sql)) {
            if (selectionArgs != null) {
                for (int i = 0; i < selectionArgs.length; i++) {
                    statement.setString(i + 1, selectionArgs[i]);
                }
            }
            try (ResultSet rows = statement.executeQuery()) {
                ResultSetMetaData meta = rows.getMetaData();
                String[] columns = new String[meta.getColumnCount()];
                for (int i = 0; i < columns.length; i++) {
                    columns[i] = meta.getColumnLabel(i + 1);
                }
                MatrixCursor cursor = new MatrixCursor(columns);
                while (rows.next()) {
                    Object[] row = new Object[columns.length];
                    for (int i = 0; i < columns.length; i++) {
                        row[i] = rows.getObject(i + 1);
                    }
                    cursor.addRow(row);
                }
                return cursor;
            }
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public void close() {
        try {
            connection.close();
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    /**
     * SQLCipher makes isOpen, getVersion and setVersion public, but here they are package-private,
     * so only SQLiteOpenHelper in this package can call them.
     */
    boolean isOpen() {
        try {
            return !connection.isClosed();
        } catch (SQLException e) {
            return false;
        }
    }

    int getVersion() {
        try (Statement statement = connection.createStatement();
             ResultSet rows = statement.executeQuery("PRAGMA user_version")) {
            return rows.next() ? rows.getInt(1) : 0;
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    void setVersion(int version) {
        try (Statement statement = connection.createStatement()) {
            statement.execute("PRAGMA user_version = " + version);
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }
}
