/*
 * Shows the surah index: on create it starts AlQuranInitializingTask, which runs
 * AlQuranDbCreator.createDataBase off the main thread behind a progress dialog and, only after
 * that, loads the surahs in the saved language and attaches the adapter. Tapping a row opens
 * FullSurahActivity with that surah's number. onResume reloads and relabels the list when the
 * language preference differs from the last applied one.
 */
package com.tordalin.alquran;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.tordalin.alquran.adapters.SurahListAdapter;
import com.tordalin.alquran.db.AlQuranDbCreator;
import com.tordalin.alquran.db.SurahDAO;
import com.tordalin.alquran.domain.Surah;
import com.tordalin.alquran.utils.AppConstants;
import com.tordalin.alquran.utils.SettingsActivity;

import java.io.IOException;
import java.util.List;

public class IndexActivity extends SherlockActivity {

	ListView listView;
	List<Surah> surahList;
	/**
	 * Created in the task's onPostExecute, not in onCreate.
	 */
	SurahListAdapter adapter;
	/**
	 * The language last applied to the adapter, compared with the stored preference in onResume.
	 */
	int initialLanguage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		initialLanguage = Integer.valueOf(sharedPref.getString("pref_language_settings", String.valueOf(AppConstants.LANG_BANGLA)));

		listView = (ListView) findViewById(R.id.surah_list);
		// The list has no adapter until the task finishes, so nothing can be tapped before the
		// database step ends.
		new AlQuranInitializingTask().execute();

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(IndexActivity.this, FullSurahActivity.class);
				// The row position indexes surahList, and Surah.number supplies the surah number;
				// no MOVE_TO_AYAT is passed, so the surah opens at the top.
				intent.putExtra(FullSurahActivity.SURAH_NUM, surahList.get(position).number);
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		int currentLanguage = Integer.valueOf(sharedPref.getString("pref_language_settings", String.valueOf(AppConstants.LANG_BANGLA)));

		// Both the data and the adapter's language are replaced, because surah names are fetched
		// per language.
		if (currentLanguage != initialLanguage) {
			adapter.setListData(new SurahDAO(this).getAllSurahs(currentLanguage));
			adapter.setLanguage(currentLanguage);
			adapter.notifyDataSetChanged();
			initialLanguage = currentLanguage;
		}

		super.onResume();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.menu_index, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {

		case R.id.menu_settings:
			Intent intent = new Intent(getApplicationContext(), SettingsActivity.class);
			startActivity(intent);
			break;

		// Opens the bookmark list, which reloads its data on each resume.
		case R.id.menu_bookmark:
			Intent in = new Intent(getApplicationContext(), BookmarkActivity.class);
			startActivity(in);
			break;

		default:
			result = super.onOptionsItemSelected(item);
		}

		return result;
	}

	// creates the database in the background, then loads the surah list
	private class AlQuranInitializingTask extends AsyncTask<String, String, String> {

		ProgressDialog pDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Indeterminate and not cancelable, so the back button cannot dismiss the dialog while
			// the database is being created.
			pDialog = ProgressDialog.show(IndexActivity.this, "", "Please wait!", true, false);
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				AlQuranDbCreator dbCreator = new AlQuranDbCreator(IndexActivity.this);
				// An IOException is logged and swallowed; doInBackground still returns null, and
				// onPostExecute runs anyway.
				dbCreator.createDataBase();
			} catch (IOException e) {
				e.printStackTrace();
				Log.d("Create DB", e.toString());
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			// Runs on the main thread after createDataBase has returned or failed, so the query
			// follows the database step.
			surahList = new SurahDAO(IndexActivity.this).getAllSurahs(initialLanguage);
			adapter = new SurahListAdapter(IndexActivity.this);
			adapter.setListData(surahList);
			adapter.setLanguage(initialLanguage);
			listView.setAdapter(adapter);

			// Dismissed only if it is still showing, after the adapter is in place.
			if (pDialog != null && pDialog.isShowing()) {
				pDialog.dismiss();
			}
		}
	}

}
