/*
 * Shared constants: database file name and directory, preference keys, and language ids.
 */
package com.tordalin.alquran.utils;

import android.content.Context;

import java.io.File;

public class AppConstants {
	
	public static String DB_NAME = "qurandb.db";


	public static File getDatabasePath(Context context) {
		// A null type gives the app's top-level external files directory, which can be null if
		// external storage is unavailable.
		return context.getExternalFilesDir(null);
	}

	public static final String PREF_HIDE_TRANSLATION = "pref_hide_translation";
	public static final String PREF_LANGUAGE = "pref_language_settings";
	public static final String PREF_ARABIC_FONT = "pref_arabic_fontsize";

	public static final int LANG_ARABIC = 1;
	public static final int LANG_BANGLA = 2;
	public static final int LANG_ENGLISH = 3;
}
