/*
 * Fills the screen from the preferences XML resource after the base setup, and the preference
 * framework stores each choice the user makes.
 */
package com.tordalin.alquran.utils;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.tordalin.alquran.R;

/**
 * Shows the preferences that IndexActivity and FullSurahActivity read: language, hide translation
 * and Arabic font size.
 */
public class SettingsActivity extends SherlockPreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
