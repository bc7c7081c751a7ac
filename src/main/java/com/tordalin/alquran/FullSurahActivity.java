/*
 * Shows every ayat of the surah given by the SURAH_NUM extra, optionally scrolled to the
 * MOVE_TO_AYAT extra, and lets a long-pressed ayat be shared, bookmarked or unbookmarked through a
 * contextual action mode. Language, hidden translation and Arabic font size are read from default
 * shared preferences on create and compared again in onResume, so a settings change reloads or
 * restyles the list only when a value differs. For surahs other than 1 and 9, a non-selectable
 * header row sits at list position 0, so list positions run one ahead of ayatList indices, and the
 * scroll and long-press code shift by one to match.
 */
package com.tordalin.alquran;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.tordalin.alquran.adapters.AyatListAdapter;
import com.tordalin.alquran.db.AyatDAO;
import com.tordalin.alquran.db.BookmarkDAO;
import com.tordalin.alquran.db.SurahDAO;
import com.tordalin.alquran.domain.Ayat;
import com.tordalin.alquran.utils.AppConstants;
import com.tordalin.alquran.utils.SettingsActivity;

import java.util.List;

public class FullSurahActivity extends SherlockActivity {

	ActionMode mActionMode;
	AyatListAdapter adapter;
	List<Ayat> ayatList;
	ListView ayatListView;
	ActionBar actionBar;
	int surahNum;
	String surahTitle;
	int moveToAyat;
	/**
	 * This field and the next two hold the settings last applied to the adapter; onResume compares
	 * the stored preferences against them.
	 */
	boolean isTranslationHidden;
	float initialArabicFont;
	int initialLanguage;

	/**
	 * Set by the long press before the mode starts, read by onCreateActionMode to choose a menu,
	 * and cleared when the mode is destroyed.
	 */
	boolean isItemBookmarked = false;

	/**
	 * Intent extra keys that BookmarkActivity and IndexActivity also use when they open this
	 * screen.
	 */
	public static final String SURAH_NUM = "SURAH_NUM";
	public static final String MOVE_TO_AYAT = "MOVE_TO_AYAT";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_surah);

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		// The language is stored as a string preference and parsed to an int, with LANG_BANGLA as
		// the default.
		initialLanguage = Integer.valueOf(sharedPref.getString("pref_language_settings", String.valueOf(AppConstants.LANG_BANGLA)));
		isTranslationHidden = sharedPref.getBoolean("pref_hide_translation", false);
		initialArabicFont = Float.valueOf(sharedPref.getString("pref_arabic_fontsize", "0"));

		// Both extras default to -1 when absent; IndexActivity passes no MOVE_TO_AYAT, so no
		// scroll happens.
		surahNum = getIntent().getIntExtra(SURAH_NUM, -1);
		surahTitle = new SurahDAO(this).getSurahName(surahNum, initialLanguage);
		moveToAyat = getIntent().getIntExtra(MOVE_TO_AYAT, -1);

		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setTitle(surahTitle);

		ayatListView = (ListView) findViewById(R.id.ayatList);
		// Single choice mode gives onDestroyActionMode a checked position to clear.
		ayatListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		adapter = new AyatListAdapter(this);
		refreshListData();
		adapter.setTranslationHidden(isTranslationHidden);
		adapter.setArabicFontSize(initialArabicFont);

		// every surah except 1 and 9 gets a header row above its ayats
		if (surahNum != 1 && surahNum != 9) {
			View header = LayoutInflater.from(this).inflate(R.layout.header, null);
			// The header is added before setAdapter and marked non-selectable.
			ayatListView.addHeaderView(header, null, false);
		}

		ayatListView.setAdapter(adapter);

		// With a header, position n is ayatList index n - 1, so setSelection(moveToAyat) and
		// setSelection(moveToAyat - 1) land on the same ayat when ayat n sits at index n - 1; for
		// example, ayat 5 is row 5 in surah 2 and row 4 in surah 1.
		if (moveToAyat != -1) {
			if (surahNum != 1 && surahNum != 9) {
				ayatListView.setSelection(moveToAyat);
			} else {
				ayatListView.setSelection(moveToAyat - 1);
			}
		}

		// long click on list items to perform operation
		ayatListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				boolean result = false;

				if (surahNum != 1 && surahNum != 9) {
					// Removes the header offset: list position 1 becomes ayatList index 0.
					position -= 1;
				}
				// Captured before startActionMode, because onCreateActionMode reads it to pick the
				// menu when the mode is created.
				isItemBookmarked = ayatList.get(position).isBookmarked;
				
				if (mActionMode != null) {
					result = false;
				} else {
					mActionMode = startActionMode(mActionModeCallback);
					// The tag holds the shifted ayatList index, which onActionItemClicked parses
					// back from its string form.
					mActionMode.setTag(position);

					if (!view.isSelected()) {
						view.setSelected(true);
					}

					result = true;
				}
				return result;
			}
		});

	}

	@Override
	protected void onResume() {

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		int currentLanguage = Integer.valueOf(sharedPref.getString("pref_language_settings", String.valueOf(AppConstants.LANG_BANGLA)));
		boolean currentHidingStatus = sharedPref.getBoolean("pref_hide_translation", false);
		float currentArabicFontSize = Float.valueOf(sharedPref.getString("pref_arabic_fontsize", "0"));
		
		
		// Only a language change needs a new query, because the text comes from the database per
		// language; the translation and font settings just change how the adapter draws existing
		// rows.
		if (currentLanguage != initialLanguage) {
			initialLanguage = currentLanguage;
			refreshListData();
		}
		if (currentHidingStatus != isTranslationHidden) {
			adapter.setTranslationHidden(currentHidingStatus);
			adapter.notifyDataSetChanged();
			isTranslationHidden = currentHidingStatus;
		}
		if (currentArabicFontSize != initialArabicFont) {
			adapter.setArabicFontSize(currentArabicFontSize);
			adapter.notifyDataSetChanged();
			initialArabicFont = currentArabicFontSize;
		}
		
		super.onResume();
	}
	
	public void refreshListData() {
		// Reassigning ayatList means later tag lookups index into the fresh list, including its
		// updated bookmark flags.
		ayatList = new AyatDAO(this).getAyats(surahNum, initialLanguage);
		adapter.setListData(ayatList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_fullsurah, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
			
		case R.id.menu_settings:
			Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
			startActivity(intent);
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			return false;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Unchecks whatever row single choice mode recorded, then resets the flag and the mode
			// field for the next long press.
			ayatListView.setItemChecked(ayatListView.getCheckedItemPosition(), false);
			isItemBookmarked = false;
			mActionMode = null;
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			MenuInflater inflater = mode.getMenuInflater();
			// A bookmarked ayat gets menu_ayat_delete; otherwise menu_ayat is used.
			if (isItemBookmarked) {
				inflater.inflate(R.menu.menu_ayat_delete, menu);
			} else {
				inflater.inflate(R.menu.menu_ayat, menu);
			}
			return true;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			boolean result = true;
			int item_position = Integer.parseInt(mode.getTag().toString());
			Ayat ayat = ayatList.get(item_position);

			switch (item.getItemId()) {

			case R.id.menu_ayat_share:
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				// The shared text is the Arabic ayat, a newline, then the translation in the
				// current language.
				shareIntent.putExtra(
						Intent.EXTRA_TEXT,
						new StringBuilder().append(ayat.ayat_text).append("\n").append(ayat.translation_text)
								.toString());
				startActivity(Intent.createChooser(shareIntent, "Share News"));
				mode.finish();
				break;
			case R.id.menu_ayat_bookmark:
				BookmarkDAO bd = new BookmarkDAO(FullSurahActivity.this);
				bd.addBookmark(surahNum, ayat.number);
				// The refresh reloads isBookmarked, so the next long press on this ayat offers
				// delete instead of bookmark.
				refreshListData();
				mode.finish();
				break;
			case R.id.menu_ayat_bookmark_delete:
				bd = new BookmarkDAO(FullSurahActivity.this);
				bd.deleteBookmark(surahNum, ayat.number);
				refreshListData();
				mode.finish();
				break;
			default:
				// Unhandled items return false so the mode stays open.
				result = false;
			}
			
			return result;
		}
	};
	
}
