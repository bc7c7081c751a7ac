/*
 * Drives a two-level bookmark list. Groups are surah numbers, and the children are the bookmarked
 * verse numbers of each surah, keyed in the child map by surah number. Callers must set both group
 * and child data before the list is shown, because the counts read them directly. Every bind
 * queries the database: group rows look up the surah's Bangla title through SurahDAO, and child
 * rows fetch the verse through AyatDAO to show its number and shortened Arabic text. convertView
 * is reused when given, but fonts and lookups are redone on each bind.
 */
package com.tordalin.alquran.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tordalin.alquran.R;
import com.tordalin.alquran.db.AyatDAO;
import com.tordalin.alquran.db.SurahDAO;
import com.tordalin.alquran.domain.Ayat;
import com.tordalin.alquran.utils.AppConstants;

import java.util.HashMap;
import java.util.List;

public class BookmarkExpListAdapter extends BaseExpandableListAdapter {

	Context context;
	/**
	 * The keys are surah numbers taken from groupList, not group positions.
	 */
	HashMap<Integer, List<Integer>> childList;
	List<Integer> groupList;

	public BookmarkExpListAdapter(Context mContext) {
		this.context = mContext;
	}

	public void setGroupData(List<Integer> data) {
		this.groupList = data;
	}

	public void setChildData(HashMap<Integer, List<Integer>> data) {
		this.childList = data;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// There are two lookups: group position to surah number, then surah number to verse list.
		// For example, with groupList [2, 18], group 1 reads the list stored under key 18.
		return this.childList.get(this.groupList.get(groupPosition)).get(
				childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is consistent with hasStableIds returning false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		int surah_num = (Integer) getGroup(groupPosition);
		int ayat_num = (Integer) getChild(groupPosition, childPosition);

		AyatDAO ayatDAO = new AyatDAO(context);
		// The Bangla translation is fetched along with the verse, but only the Arabic text and the
		// number are shown below.
		Ayat ayat = ayatDAO.getSingleAyat(surah_num, ayat_num, AppConstants.LANG_BANGLA);

		Typeface tfArabic = Typeface.createFromAsset(context.getAssets(),
				"me_quran_volt_newmet.ttf");

		String ayatText = ayat.ayat_text;
		// Long text is cut to 50 characters plus "...". For example, an 80-character verse becomes
		// 53 characters.
		if (ayatText.length() > 50) {
			ayatText = ayatText.substring(0, 50) + "...";
		}

		// No holder is used here, so the two TextViews are looked up again on every bind, even for
		// recycled views.
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_row_cat_child,
					null);
		}

		TextView tv_text = (TextView) convertView.findViewById(R.id.tv_item);
		TextView tv_ayat_num = (TextView) convertView
				.findViewById(R.id.tv_ayat_num);
		tv_ayat_num.setText(String.valueOf(ayat_num));
		tv_text.setText(ayatText);
		tv_text.setTypeface(tfArabic);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {

		// A surah with no entry in the child map reports zero children instead of failing.
		return (this.childList.get(groupList.get(groupPosition)) != null) ? this.childList
				.get(groupList.get(groupPosition)).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {

		return groupList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Group ids are positions, like the child ids.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		Typeface tfBangla = Typeface.createFromAsset(context.getAssets(),
				"solaimanlipinormal.ttf");

		int surah_num = (Integer) getGroup(groupPosition);
		if (convertView == null) {
			LayoutInflater infalInflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = infalInflater.inflate(R.layout.list_row_cat_group,
					null);
		}

		TextView tv_text = (TextView) convertView
				.findViewById(R.id.tv_groupname);
		tv_text.setTypeface(tfBangla);

		SurahDAO surahDAO = new SurahDAO(context);
		String surah_name = surahDAO.getSurahName(surah_num, AppConstants.LANG_BANGLA);

		tv_text.setText(" " + surah_name);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		// False tells the list that ids are only positions and may not identify the same item
		// after the data changes.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {

		// Children must be selectable for child click listeners on the list to fire.
		return true;
	}

}
