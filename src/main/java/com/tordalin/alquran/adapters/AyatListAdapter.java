/*
 * Supplies the rows of a verse list. Each row shows the verse number, the Arabic text in one
 * bundled font and the translation in a second font. Callers hand over data with setListData and
 * display options with setTranslationHidden and setArabicFontSize. getView reads these fields on
 * every bind, so a change shows once rows are rebound. Rows are recycled through a holder kept in
 * the view tag, so fonts and view lookups run only when a row is first inflated, and bookmarked
 * verses get their own background selector.
 */
package com.tordalin.alquran.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordalin.alquran.R;
import com.tordalin.alquran.domain.Ayat;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter keeps its own list and overrides getCount and getItem, so items added through the
 * ArrayAdapter superclass are not what the list shows.
 */
public class AyatListAdapter extends ArrayAdapter<Ayat> {

	Context mContext;
	List<Ayat> ayatList;
	boolean isTranslationHidden = false;
	/**
	 * Zero means the layout's own text size is kept, because getView only calls setTextSize when
	 * this is non-zero.
	 */
	float arabicFontSize = 0;

	public AyatListAdapter(Context context) {
		super(context, R.layout.list_item_ayat);
		mContext = context;
		ayatList = new ArrayList<>();
	}

	public void setListData(List<Ayat> data) {
		// The list is kept by reference, and the view sees new data only after a refresh such as
		// notifyDataSetChanged.
		this.ayatList = data;
	}

	public void setTranslationHidden(boolean isHidden) {
		this.isTranslationHidden = isHidden;
	}

	public void setArabicFontSize(float size) {
		this.arabicFontSize = size;
	}

	@Override
	public int getCount() {
		// The held list starts empty, so the count is zero until setListData is called.
		return ayatList.size();
	}

	@Override
	public Ayat getItem(int position) {
		return ayatList.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		// A new row is inflated only when no recycled view is passed in, and that is also the only
		// place a holder is created and tagged.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.list_item_ayat, null);
			ViewHolder h = new ViewHolder();
			// Both typefaces are loaded from assets once per inflated row, not once per bind.
			Typeface tf = Typeface.createFromAsset(getContext().getAssets(),
					"me_quran_volt_newmet.ttf");
			Typeface tfBangla = Typeface.createFromAsset(getContext()
					.getAssets(), "solaimanlipinormal.ttf");
			h.ayat_num = (TextView) row.findViewById(R.id.tv_ayat_num);

			h.arabic_ayat = (TextView) row.findViewById(R.id.tv_arabic_ayat);
			h.arabic_ayat.setTypeface(tf);

			h.translated_ayat = (TextView) row
					.findViewById(R.id.tv_translated_ayat);
			h.translated_ayat.setTypeface(tfBangla);

			h.translation_container = (RelativeLayout) row
					.findViewById(R.id.translation_container);

			h.ayat_container = (RelativeLayout) row
					.findViewById(R.id.ayat_container);

			row.setTag(h);
		}

		// Every row reaching this line was built in the branch above, so the tag is always a
		// ViewHolder.
		ViewHolder holder = (ViewHolder) row.getTag();
		Ayat ayat = ayatList.get(position);
		// Concatenating with "" turns the int into text, because setText(int) would treat the
		// number as a string resource id.
		holder.ayat_num.setText("" + ayat.number);
		holder.arabic_ayat.setText(ayat.ayat_text);
		holder.translated_ayat.setText(ayat.translation_text);
		if (arabicFontSize != 0) {
			holder.arabic_ayat.setTextSize(arabicFontSize);
		}

		// Both branches set the visibility because a recycled row may still carry the previous
		// row's state.
		if (isTranslationHidden) {
			holder.translation_container.setVisibility(View.GONE);
		} else {
			holder.translation_container.setVisibility(View.VISIBLE);
		}

		// Both backgrounds are set explicitly for the same recycling reason, so a reused row never
		// keeps another verse's bookmark highlight.
		if(ayat.isBookmarked){
			holder.ayat_container.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_list_item_bookmarked_ayat));
		}else{
			holder.ayat_container.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.selector_list_item_ayat));
		}

		return row;
	}

	/**
	 * Caches the row's child views so binding skips findViewById.
	 */
	class ViewHolder {
		TextView ayat_num;
		TextView arabic_ayat;
		TextView translated_ayat;
		RelativeLayout translation_container;
		RelativeLayout ayat_container;
	}
}
