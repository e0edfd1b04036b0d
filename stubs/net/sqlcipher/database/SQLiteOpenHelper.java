// Stand-in for SQLCipher for Android's SQLiteOpenHelper: opens the SQLCipher 4 file
// context.getDatabasePath(name) with a passphrase through SQLite3MultipleCiphers' JDBC driver
// (io.github.willena:sqlite-jdbc), creating it if missing, and runs onCreate/onUpgrade by
// PRAGMA user_version like Android's helper.
package net.sqlcipher.database;

import android.content.Context;
import android.database.sqlite.SQLiteException;

import org.sqlite.mc.SQLiteMCSqlCipherConfig;

import java.io.File;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Objects;

public abstract class SQLiteOpenHelper {
    private final Context context;
    private final String name;
    private final int version;
    private SQLiteDatabase database;
    private String databasePassphrase;

    public SQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
                            int version) {
        this.context = context;
        this.name = name;
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Opens the database with the passphrase (reusing it while open). A wrong passphrase throws
     * SQLiteException here, as SQLCipher does ("file is not a database").
     */
    public synchronized SQLiteDatabase getReadableDatabase(String passphrase) {
        if (database != null && database.isOpen() && Objects.equals(passphrase, databasePassphrase)) {
            return database;
        }
        File file = context.getDatabasePath(name);
        file.getParentFile().mkdirs();
        SQLiteDatabase db = new SQLiteDatabase(open(file, passphrase));
        int current = db.getVersion();
        if (current != version) {
            if (current == 0) {
                onCreate(db);
            } else if (current < version) {
                onUpgrade(db, current, version);
            }
            if (current < version) {
                db.setVersion(version);
            }
        }
        database = db;
        databasePassphrase = passphrase;
        return db;
    }

    private static Connection open(File file, String passphrase) {
        Connection connection = null;
        try {
            connection = SQLiteMCSqlCipherConfig.getV4Defaults().withKey(passphrase).build()
                    .createConnection("jdbc:sqlite:" + file.getAbsolutePath());
            try (Statement statement = connection.createStatement();
                 ResultSet rows = statement.executeQuery("SELECT count(*) FROM sqlite_master")) {
                rows.next();
            }
            return connection;
        } catch (SQLException e) {
            try {
                if (connection != null) {
                    connection.close();
                }
            } catch (SQLException ignored) {
                // The open already failed; that error is the one reported.
            }
            throw new SQLiteException("Cannot open " + file + ": " + e.getMessage(), e);
        }
    }
}
