/*
 * Reads surah rows from the shared database. getAllSurahs returns every surah of one language,
 * sorted by number, with each row's columns copied onto a Surah. getSurahName fetches a single
 * title by surah number and language, as the bookmark group rows use it.
 */
package com.tordalin.alquran.db;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.tordalin.alquran.domain.Surah;

import java.util.ArrayList;
import java.util.List;

public class SurahDAO {


    SQLiteHelper db;

    public SurahDAO(Context context) {
        super();
        this.db = SQLiteHelper.getInstance(context);

    }

    /**
     * @return the list of all surahs of a particular language
     */
    public List<Surah> getAllSurahs(int lang_id) {
        List<Surah> surahList = new ArrayList<Surah>();

        String sql = "SELECT * FROM " + SQLiteHelper.QURAN_SURAH_TABLE
                + " WHERE lang_id = " + lang_id + " ORDER BY number ASC";

        Cursor cursor = db.query(sql, null);

        // An empty result leaves the list empty.
        if (cursor.moveToFirst()) {
            do {
                Surah surah = new Surah();
                surah.id = cursor.getInt(cursor.getColumnIndex("id"));
                surah.lang_id = cursor.getInt(cursor.getColumnIndex("lang_id"));
                surah.number = cursor.getInt(cursor.getColumnIndex("number"));
                surah.title = cursor.getString(cursor.getColumnIndex("title"));
                surah.length = cursor.getInt(cursor.getColumnIndex("length"));
                surahList.add(surah);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return surahList;
    }

    public String getSurahName(int surah_num, int lang_id) {

        // Stays null when the lookup does not find exactly one row.
        String surahName = null;
        String sql = "SELECT title FROM " + SQLiteHelper.QURAN_SURAH_TABLE
                + " WHERE number = ? AND lang_id = ?";
        Cursor cursor = db.query(sql,
                new String[]{String.valueOf(surah_num), String.valueOf(lang_id)});
        // Exactly one row is required. For example, a surah number with no row in that language
        // gives 0 rows, so null is returned and an error is logged.
        if (cursor.getCount() == 1 && cursor.moveToFirst()) {
            surahName = cursor.getString(cursor.getColumnIndex("title"));
        }else{
            Log.e("surahDAO", "getsurahName error!"
                    +"surah: "+surah_num
                    +" lang: "+lang_id);
        }
        cursor.close();
        return surahName;
    }

}
