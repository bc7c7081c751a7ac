/*
 * Stores bookmarks as rows of surah number and verse number, and reads them back in the shape the
 * bookmark list needs: distinct surah numbers for the groups, then the verse numbers of one surah
 * for its children. All reads and writes go through the shared SQLiteHelper.
 */
package com.tordalin.alquran.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class BookmarkDAO {

	private final String TABLE = SQLiteHelper.QURAN_BOOKMARK_TABLE;
	private final String COLUMN_SURAH_NUM = "surah_num";
	private final String COLUMN_AYAT_NUM = "ayat_num";
	SQLiteHelper db;

	public BookmarkDAO(Context context) {
		this.db = SQLiteHelper.getInstance(context);
	}

	public void addBookmark(int surahNum, int ayatNum) {

		ContentValues vals = new ContentValues();
		vals.put(COLUMN_SURAH_NUM, surahNum);
		vals.put(COLUMN_AYAT_NUM, ayatNum);

		db.insert(TABLE, vals);
	}

	public void deleteBookmark(int surahNum, int ayatNum) {

		// Removes every row matching both numbers, so duplicates of the same bookmark go together.
		db.delete(TABLE, COLUMN_SURAH_NUM + "=? AND " + COLUMN_AYAT_NUM + "=?",
				new String[] { String.valueOf(surahNum),
						String.valueOf(ayatNum) });
	}

	public List<Integer> getSurahNumbers() {

		List<Integer> resultList = new ArrayList<Integer>();

		// DISTINCT lists each surah once, even when several of its verses are bookmarked. With no
		// ORDER BY, the order is whatever SQLite returns.
		String sql = "SELECT DISTINCT " + COLUMN_SURAH_NUM + " FROM " + TABLE;
		Cursor cursor = db.query(sql, null);
		if (cursor.moveToFirst()) {
			do {
				resultList.add(cursor.getInt(cursor
						.getColumnIndex(COLUMN_SURAH_NUM)));
			} while (cursor.moveToNext());
		}
		cursor.close();
		return resultList;
	}

	public List<Integer> getAyatNumbersBySurah(int surahNum) {

		List<Integer> resultList = new ArrayList<Integer>();

		String sql = "SELECT " + COLUMN_AYAT_NUM + " FROM " + TABLE
				+ " WHERE " + COLUMN_SURAH_NUM + " = ?";
		// With no matching rows the cursor is empty and an empty list is returned.
		Cursor cursor = db.query(sql, new String[] { String.valueOf(surahNum) });

		if(cursor.moveToFirst()){
			do{
				resultList.add(cursor.getInt(cursor.getColumnIndex(COLUMN_AYAT_NUM)));
			} while(cursor.moveToNext());
		}

		if(!cursor.isClosed())
			cursor.close();

		return resultList;
	}

}
