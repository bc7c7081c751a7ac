/*
 * Holds one process-wide connection to the bundled database file and exposes raw queries, inserts
 * and deletes to the DAOs. getInstance builds the helper on its first call. The constructor sets
 * the static DB_PATH from AppConstants, and OpenHelper passes it to SQLiteOpenHelper as the
 * database name, so the path must be set before OpenHelper is created. The database is opened
 * writable during construction, and since onCreate and onUpgrade do nothing, the tables come only
 * from the file already at that path.
 */
package com.tordalin.alquran.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.tordalin.alquran.utils.AppConstants;

import java.io.File;

public class SQLiteHelper {

    private static SQLiteHelper dbHelper = null;
    /**
     * Raising this version makes SQLiteOpenHelper call onUpgrade, which changes nothing.
     */
    private static final int DATABASE_VERSION = 2;
    private static String TAG = SQLiteHelper.class.getName();
    /**
     * The path is static because OpenHelper's constructor reads it, and the instance constructor
     * fills it first.
     */
    private static String DB_PATH;
    private final Context mContext ;

    public static final String QURAN_AYAT_TABLE = "quran_ayat";
    public static final String QURAN_SURAH_TABLE = "quran_surah";
    public static final String QURAN_LANG_TABLE = "quran_lang";
    public static final String QURAN_BOOKMARK_TABLE = "quran_bookmark";
    private SQLiteDatabase db = null;
    OpenHelper openHelper;

    private SQLiteHelper(Context context) {
        this.mContext = context;
        DB_PATH = new File(AppConstants.getDatabasePath(context), AppConstants.DB_NAME).getAbsolutePath();
        Log.e("DB_PATH",DB_PATH);
        if(db != null && db.isOpen()){
            db.close();
        }
        openHelper = new OpenHelper(mContext);
        // The connection is opened once here and reused by every query, insert and delete below.
        db = openHelper.getWritableDatabase();


        dbHelper = this;
    }

    public static SQLiteHelper getInstance(Context context){
        if(dbHelper == null){
            // The context from the first call is kept for as long as the instance lives.
            dbHelper = new SQLiteHelper(context);
        }
        return dbHelper;
    }

    public synchronized void close(){
        if (openHelper != null)
            openHelper.close();
        if(db != null)
            db.close();
    }

    public synchronized long insert(String table, ContentValues vals){
        return db.insert(table, null, vals);
    }

    public Cursor query(String sql, String[] selectionArgs){
        // The caller owns the returned cursor and must close it, as each DAO method does.
        return db.rawQuery(sql, selectionArgs);
    }

    public synchronized int delete(String table, String whereClause, String[] whereArgs){
        return db.delete(table,whereClause,whereArgs);
    }


    static class OpenHelper extends SQLiteOpenHelper {

        public OpenHelper(Context context) {

            super(context, DB_PATH, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase _db) {
            // Only logs, so a newly created empty database gets no tables.
            Log.d(TAG, "db create called");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion,
                              int newVersion) {
        }

    }

}
