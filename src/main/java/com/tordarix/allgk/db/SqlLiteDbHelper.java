/*
 * Ships a prebuilt SQLCipher database in the app assets, keeps a copy in the app's databases
 * directory and reads single values out of it. The constructor stores the context in a static
 * field and runs initialize. Initialize deletes the copy when the version saved in preferences
 * differs from DATABASE_VERSION, and copies the asset when no file is present; onUpgrade and
 * openDataBase reuse the same copy step. Each Get_ method opens the database with a passphrase,
 * reads the first row of one query, closes cursor and database, and returns null when the query
 * finds no rows.
 */
package com.tordarix.allgk.db;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.tordarix.allgk.preference.PreferenceConnector;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

public class SqlLiteDbHelper extends SQLiteOpenHelper {
    /**
     * Static, so every instance and getDatabasePath use the context of the most recently
     * constructed helper.
     */
    static Context appContext;
    /**
     * Compared with the integer saved in preferences, and also handed to SQLiteOpenHelper. Raising
     * it forces a fresh asset copy at construction.
     */
    private static final int DATABASE_VERSION = 50;
    public static final String DATABASE_NAME = "uselessdatadb.db";
    private static final String DB_PATH_SUFFIX = "/databases/";

    public SqlLiteDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        // Must be set before initialize runs, because initialize reads appContext.
        this.appContext = context;
        initialize();
    }

    private boolean databaseExists(){
        return appContext.getDatabasePath(DATABASE_NAME).exists();
    }

    private static String getDatabasePath(){
        return appContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX + DATABASE_NAME;
    }

    private void initialize(){

        if (databaseExists()){
            // A missing preference reads as 1. A device that has the file but no saved version
            // therefore counts as outdated and gets a fresh copy.
            if(DATABASE_VERSION != PreferenceConnector.readInteger(appContext, "DATABASE_VERSION", 1)){
                // If deletion fails, the old file stays and the copy below is skipped.
                if(!appContext.getDatabasePath(DATABASE_NAME).delete()){
                    Log.e("--", "Unable to update database");
                }
            }
        }

        // Checked again rather than placed in an else, so a file deleted just above is replaced in
        // the same pass.
        if(!databaseExists()){
            CopyDataBaseFromAsset();
        }

    }


    /**
     * Streams the asset in 1024-byte chunks to getDatabasePath(), creating the databases directory
     * first if it is missing.
     */
    public void CopyDataBaseFromAsset() {

        try {

            InputStream myInput;
            myInput = appContext.getAssets().open(DATABASE_NAME);
            String outFileName = getDatabasePath();
            File f = new File(appContext.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
            if (!f.exists())
                f.mkdir();

            OutputStream myOutput = new FileOutputStream(outFileName);

            byte[] buffer = new byte[1024];
            int length;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            // Saved only after every chunk is written. An exception earlier leaves the saved
            // version unchanged, because the catch only prints the trace.
            PreferenceConnector.writeInteger(appContext, "DATABASE_VERSION", DATABASE_VERSION);
            myOutput.flush();
            myOutput.close();
            myInput.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Left empty because the schema and data come from the copied asset rather than from SQL run
     * here.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.v("oldVersion","onupgrade");
        Log.v("oldVersion", "" + oldVersion);
        Log.v("newVersion",""+newVersion);
        // Deletes and recopies only when the version grows. The copy runs only if deleteDatabase
        // reports success.
        if (newVersion > oldVersion) {
            if (appContext.deleteDatabase(DATABASE_NAME)){
                try
                {
                    CopyDataBaseFromAsset();
                }
                catch (Exception e)
                {
                }
            }

        }
    }

    //This piece of code will create a database if it’s not yet created
    public void openDataBase() {
        // Copies the asset only when no file exists. Unlike initialize, this ignores the saved
        // version.
        File dbFile = appContext.getDatabasePath(DATABASE_NAME);
        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset();
                System.out.println("Copying success from Assets folder");
            } catch (Exception e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }

    }
    public ArrayList<String> Get_LOGDetail(Activity mActivity) {
        ArrayList<String> temp = new ArrayList<String>();
        // The passphrase is the string preference stored under AKBEDYbcd.
        SQLiteDatabase db = getReadableDatabase(PreferenceConnector.readString(mActivity, "AKBEDYbcd", ""));
        Cursor cur = db.rawQuery("SELECT * FROM LoginDetails", null);
        // Returns only the first two columns of the first row, in column order.
        if (cur != null && cur.moveToFirst()) {
            temp.add(cur.getString(0));
            temp.add(cur.getString(1));
            cur.close();
            db.close();
            return temp;
        }
        if (cur != null)
            cur.close();
        db.close();
        return null;
    }
    public ArrayList<String> Get_IvrKey(Activity mActivity) {
        ArrayList<String> temp = new ArrayList<String>();
        SQLiteDatabase db = getReadableDatabase(PreferenceConnector.readString(mActivity, "AKBEDYbcd", ""));
        Cursor cur = db.rawQuery("SELECT * FROM Credential", null);
        if (cur != null && cur.moveToFirst()) {
            String ivr = cur.getString(0);
            String key = cur.getString(1);
            // Drops 6 leading and 7 trailing characters: a 20-character value keeps indexes 6 to
            // 12, which is 7 characters. Values shorter than 13 characters throw
            // StringIndexOutOfBoundsException.
            ivr = ivr.substring(6, ivr.length() - 7);
            // Drops 10 leading and 5 trailing characters, so a 30-character key keeps 15. Fewer
            // than 15 characters throws.
            key = key.substring(10, key.length() - 5);
            temp.add(ivr);
            temp.add(key);
            cur.close();
            db.close();
            return temp;
        }
        if (cur != null)
            cur.close();
        db.close();
        return null;
    }
    public String Get_AppData(Activity mActivity) {
        SQLiteDatabase db = getReadableDatabase(PreferenceConnector.readString(mActivity, "AKBEDYbcd", ""));
        // Looks up the row labelled data. It is trimmed with getValue after the cursor and
        // database are closed.
        Cursor cur = db.rawQuery("SELECT data FROM DataTable where datalabel = 'data'", null);
        String data = null;
        if (cur != null && cur.moveToFirst()) {
            data = cur.getString(0);
            cur.close();
            db.close();
            data = getValue(data);
            return data;
        }
        if (cur != null)
            cur.close();
        db.close();
        return null;
    }
    /**
     * Removes the first 5 and last 10 characters: a 25-character value keeps indexes 5 to 14,
     * which is 10 characters. Fewer than 15 characters throws StringIndexOutOfBoundsException, and
     * null throws NullPointerException.
     */
    public String getValue(String data){
        data = data.substring(5, data.length()-10);
        return data;
    }
    public String Get_ChapterDeatil(Activity mActivity, String value) {
        SQLiteDatabase db = getReadableDatabase(PreferenceConnector.readString(mActivity, "AKBEDYbcd", ""));
        // value is bound as a parameter. String.valueOf turns a null value into the text "null".
        Cursor cur = db.rawQuery("SELECT data FROM DataTable where datalabel = ?", new String[]{String.valueOf(value)});
        String data = null;
        if (cur != null && cur.moveToFirst()) {
            data = cur.getString(0);
            cur.close();
            db.close();
            return getValue(data);
        }
        if (cur != null)
            cur.close();
        db.close();
        return null;
    }
    public String Get_MCQDeatil(String value,String passphrase) {
        SQLiteDatabase db = getReadableDatabase(passphrase);
        // Unlike the methods above, this one takes the passphrase as an argument and returns the
        // value untrimmed.
        Cursor cur = db.rawQuery("SELECT tada FROM BBBBB where chpnm = ?", new String[]{String.valueOf(value)});
        String data = null;
        if (cur != null && cur.moveToFirst()) {
            data = cur.getString(0);
            cur.close();
            db.close();
            return data;
        }
        if (cur != null)
            cur.close();
        db.close();
        // data is still null here, so no match returns null, like the other methods.
        return data;
    }
    public String Get_Fpath(String passphrase) {
        SQLiteDatabase db = getReadableDatabase(passphrase);
        Cursor cur = db.rawQuery("SELECT * FROM DDDDD", null);
        String data = null;
        if (cur != null && cur.moveToFirst()) {
            data = cur.getString(0);
            cur.close();
            db.close();
            return data;
        }
        if (cur != null)
            cur.close();
        db.close();
        return data;
    }
    public byte[] Get_IMG(String passphrase) {
        SQLiteDatabase db = getReadableDatabase(passphrase);
        // Reads column 0 as a blob and returns the raw bytes without trimming.
        Cursor cur = db.rawQuery("SELECT * FROM TB1", null);
        byte[] data = null;
        if (cur != null && cur.moveToFirst()) {
            data = cur.getBlob(0);
            cur.close();
            db.close();
            return data;
        }
        if (cur != null)
            cur.close();
        db.close();
        return data;
    }

}
