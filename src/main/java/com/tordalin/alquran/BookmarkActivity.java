/*
 * Lists bookmarked ayats grouped by surah in an expandable list, opens FullSurahActivity at a
 * tapped ayat, and lets a long-pressed ayat be deleted through a contextual action mode.
 * refreshListData is the one path from BookmarkDAO to the screen: it rebuilds groupList and
 * childList and hands both to the adapter, and it runs on create, on every resume and after a
 * delete. A long press stores the group and child positions in the action mode's tag, and the
 * delete handler parses that tag back to find the surah and ayat through the adapter.
 */
package com.tordalin.alquran;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.ActionMode;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.tordalin.alquran.adapters.BookmarkExpListAdapter;
import com.tordalin.alquran.db.BookmarkDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookmarkActivity extends SherlockActivity {

	ExpandableListView bookmarkListView;
	BookmarkExpListAdapter adapter;
	/**
	 * Surah numbers in adapter group order, so a group position indexes straight into this list.
	 */
	List<Integer> groupList;
	/**
	 * Keyed by surah number, not by group position, so lookups go through groupList first.
	 */
	HashMap<Integer, List<Integer>> childList;
	/**
	 * Non-null only while a contextual mode is open; the long-press handler checks it so that a
	 * second mode cannot start.
	 */
	ActionMode mActionMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bookmark);
		getSupportActionBar().setTitle("Bookmarks");
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		groupList = new ArrayList<Integer>();
		childList = new HashMap<Integer, List<Integer>>();

		bookmarkListView = (ExpandableListView) findViewById(R.id.el_bookmark_list);
		adapter = new BookmarkExpListAdapter(this);

		// Data is loaded before the adapter is attached, and expansion comes after because
		// expandListView reads the adapter's group count.
		refreshListData();
		bookmarkListView.setAdapter(adapter);
		expandListView();

		bookmarkListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
					int childPosition, long id) {
				Intent intent = new Intent(BookmarkActivity.this, FullSurahActivity.class);
				intent.putExtra(FullSurahActivity.SURAH_NUM, groupList.get(groupPosition));
				// Example: group 0 holds surah 2 and child 1 is its second stored ayat number, so
				// FullSurahActivity opens surah 2 and moves to that ayat.
				intent.putExtra(FullSurahActivity.MOVE_TO_AYAT, childList.get(groupList.get(groupPosition)).get(childPosition));
				startActivity(intent);
				return false;
			}
		});
		
		// long click on list items to perform operation
		bookmarkListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				boolean result = false;

				// A long press on a surah header row returns false, so only ayat rows start the
				// delete mode.
				if (ExpandableListView.getPackedPositionType(id) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
					int groupPos = ExpandableListView.getPackedPositionGroup(id);
					int childPos = ExpandableListView.getPackedPositionChild(id);

					// While a mode is already open, the press is ignored and returns false.
					if (mActionMode == null) {
						mActionMode = startActionMode(mActionModeCallback);
						// Group 1, child 3 gives the tag "1-3", which onActionItemClicked splits
						// on the dash.
						mActionMode.setTag(groupPos + "-" + childPos);
						view.setSelected(true);
						result = true;
					}
				} 
				
				return result;
			}
			
		});
	}
	
	private void expandListView() {
		// With no bookmarks the group count is zero and nothing is expanded.
		for (int i = 0; i < adapter.getGroupCount(); i++) {
			bookmarkListView.expandGroup(i);
		}
	}

	private void refreshListData() {
		BookmarkDAO bookmark = new BookmarkDAO(this);
		groupList = bookmark.getSurahNumbers();
		// A fresh map replaces the old one, so surahs whose last bookmark was deleted drop out;
		// one DAO query runs per surah.
		childList = new HashMap<Integer, List<Integer>>();
		
		for (int i = 0; i < groupList.size(); i++) {
			childList.put(groupList.get(i), bookmark.getAyatNumbersBySurah(groupList.get(i)));
		}
		
		adapter.setGroupData(groupList);
		adapter.setChildData(childList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = true;

		switch (item.getItemId()) {

		case android.R.id.home:
			finish();
			break;

		default:
			result = super.onOptionsItemSelected(item);
			break;
		}

		return result;
	}

	private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {

		@Override
		public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
			// Returning false tells the mode that the menu built in onCreateActionMode was not
			// changed.
			return false;
		}

		@Override
		public void onDestroyActionMode(ActionMode mode) {
			// Clearing the field lets the next long press open a new mode.
			mActionMode = null;
		}

		@Override
		public boolean onCreateActionMode(ActionMode mode, Menu menu) {
			mode.getMenuInflater().inflate(R.menu.menu_bookmark, menu);
			return true;
		}

		@Override
		public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
			boolean result = false;
			
			String tag = mode.getTag().toString();
			String[] parts = tag.split("-");
			// The tag "1-3" parses to group 1 and child 3.
			int groupPosition = Integer.parseInt(parts[0]);
			int childPosition = Integer.parseInt(parts[1]);
			
			// Values are read through the adapter, which holds the lists from the most recent
			// refresh.
			int surahNum = (Integer) adapter.getGroup(groupPosition);
			int ayatNum = (Integer) adapter.getChild(groupPosition, childPosition);
			
			switch (item.getItemId()) {
			case R.id.menu_delete_bookmark:
				BookmarkDAO bd = new BookmarkDAO(BookmarkActivity.this);
				bd.deleteBookmark(surahNum, ayatNum);
				// The list is refreshed before the mode finishes, so the deleted ayat disappears
				// and its now stale positions are not reused.
				refreshListData();
				mode.finish();
				result = true;
				break;

			default:
				break;
			}
			
			return result;
		}
	};
	
	@Override
	protected void onResume() {
		// Reloading on every resume picks up bookmarks added or removed in FullSurahActivity while
		// this screen was in the background.
		refreshListData();
		super.onResume();
	}
}
