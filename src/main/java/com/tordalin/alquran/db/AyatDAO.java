/*
 * Reads verses from the shared database. Verse rows are stored once per language, and each links
 * to the surah row picked by surah number and language. getAyats and getSingleAyat run the same
 * query twice, once for Arabic and once for the translation language, then pair the two results
 * row by row. Each resulting verse is also checked against the bookmark table through
 * isBookmarked, which costs one extra query per verse.
 */
package com.tordalin.alquran.db;

import android.content.Context;
import android.database.Cursor;

import com.tordalin.alquran.domain.Ayat;
import com.tordalin.alquran.utils.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class AyatDAO {

	/**
	 * This is the process-wide helper from SQLiteHelper.getInstance.
	 */
	SQLiteHelper db;

	public AyatDAO(Context context) {
		super();
		this.db = SQLiteHelper.getInstance(context);

	}

	/**
	 * @param surah_num
	 * @param translationLangId
	 * @return ayat objects containing ayat_text (arabic) and the translation
	 *         of all the ayats of the particular surah
	 */
	public List<Ayat> getAyats(int surah_num, int translationLangId) {
		List<Ayat> ayatList = new ArrayList<Ayat>();

		// The subquery resolves the surah row id for a number and language, and the loop below
		// pairs the i-th Arabic row with the i-th translation row.
		String sql = "SELECT * FROM " + SQLiteHelper.QURAN_AYAT_TABLE
				+ " WHERE surah_id = " + "(SELECT id FROM "
				+ SQLiteHelper.QURAN_SURAH_TABLE + " WHERE number = ? AND lang_id = ?)";
		Cursor ayat_cursor = db.query(sql,
				new String[] { String.valueOf(surah_num),
						String.valueOf(AppConstants.LANG_ARABIC) });
		Cursor translation_cursor = db.query(sql,
				new String[]{ String.valueOf(surah_num), String.valueOf(translationLangId) });

		// The counts must match and both cursors must be non-empty. Otherwise an empty list is
		// returned: for example, 7 Arabic rows against 0 translation rows gives no verses.
		if (ayat_cursor.getCount() == translation_cursor.getCount()
				&& ayat_cursor.moveToFirst()
				&& translation_cursor.moveToFirst()) {
			do {
				Ayat ayat = new Ayat();
				ayat.number = ayat_cursor.getInt(ayat_cursor
						.getColumnIndex("number"));
				ayat.ayat_text = ayat_cursor.getString(ayat_cursor
						.getColumnIndex("text"));
				ayat.translation_text = translation_cursor
						.getString(translation_cursor.getColumnIndex("text"));
				ayat.isBookmarked = isBookmarked(surah_num, ayat.number);
				ayatList.add(ayat);
			} while (ayat_cursor.moveToNext() && translation_cursor.moveToNext());
		}

		ayat_cursor.close();
		translation_cursor.close();
		return ayatList;
	}

	public Ayat getSingleAyat(int surah_num, int ayat_num, int lang_id) {
		// This object is returned even when nothing matches, with only its default field values.
		Ayat ayat = new Ayat();

		String sql = "SELECT * FROM " + SQLiteHelper.QURAN_AYAT_TABLE
				+ " WHERE number = ? AND surah_id = " + "(SELECT id FROM "
				+ SQLiteHelper.QURAN_SURAH_TABLE + " WHERE number = ? AND lang_id = ?)";
		// The arguments follow the placeholder order: verse number, then surah number, then
		// language.
		Cursor ayat_cursor = db.query(sql,
				new String[] { String.valueOf(ayat_num),
						String.valueOf(surah_num), String.valueOf(AppConstants.LANG_ARABIC) });
		Cursor translation_cursor = db.query(sql,
				new String[] { String.valueOf(ayat_num),
						String.valueOf(surah_num), String.valueOf(lang_id) });

		// If either cursor has no row, or their counts differ, the default Ayat is returned.
		if (ayat_cursor.getCount() == translation_cursor.getCount()
				&& ayat_cursor.moveToFirst()
				&& translation_cursor.moveToFirst()) {
			ayat.number = ayat_cursor.getInt(ayat_cursor
					.getColumnIndex("number"));
			ayat.ayat_text = ayat_cursor.getString(ayat_cursor
					.getColumnIndex("text"));
			ayat.translation_text = translation_cursor
					.getString(translation_cursor.getColumnIndex("text"));
			ayat.isBookmarked = isBookmarked(surah_num, ayat_num);
		}

		ayat_cursor.close();
		translation_cursor.close();
		return ayat;
	}

	public boolean isBookmarked(int surah_num, int ayat_num){
		String sql = "SELECT * FROM " + SQLiteHelper.QURAN_BOOKMARK_TABLE
				+ " WHERE ayat_num = ? AND surah_num = ?";
		Cursor cursor = db.query(sql, new String[]{String.valueOf(ayat_num), String.valueOf(surah_num)});
		// Any matching row counts as bookmarked, so duplicate bookmark rows still give true.
		boolean bookmarked = cursor.moveToFirst();
		cursor.close();
		return bookmarked;
	}

}
