/*
 * Supplies the rows of the surah index. Each row shows the title and the number, both set in a
 * Bangla font. The language passed to setLanguage decides how the number is written: Bangla digits
 * through Utils.getBanglaNumber, otherwise plain decimal. Data arrives through setListData, and a
 * holder kept in the row tag avoids repeated view lookups.
 */
package com.tordalin.alquran.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.tordalin.alquran.R;
import com.tordalin.alquran.domain.Surah;
import com.tordalin.alquran.utils.AppConstants;
import com.tordalin.alquran.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SurahListAdapter extends ArrayAdapter<Surah> {

	List<Surah> surahList;
	/**
	 * Defaults to 0 until setLanguage is called, and it is only compared against
	 * AppConstants.LANG_BANGLA.
	 */
	int selectedLang;

	public SurahListAdapter(Context context) {
		super(context, R.layout.list_item_surah_index);
		this.surahList = new ArrayList<Surah>();
	}

	public void setListData(List<Surah> data) {
		// The list is kept by reference, and the view picks up a new list only after a refresh.
		this.surahList = data;
	}

	public void setLanguage(int lang_id) {
		this.selectedLang = lang_id;
	}

	@Override
	public int getCount() {
		// The count comes from the adapter's own list, which starts empty.
		return surahList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View row = convertView;
		// Only new rows are inflated and given a holder and fonts, and recycled rows reuse both.
		if (row == null) {
			LayoutInflater inflater = (LayoutInflater) getContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			row = inflater.inflate(R.layout.list_item_surah_index, null);
			Typeface tfBangla = Typeface.createFromAsset(getContext()
					.getAssets(), "solaimanlipinormal.ttf");
			ViewHolder h = new ViewHolder();
			h.title = (TextView) row.findViewById(R.id.tv_surah);
			h.title.setTypeface(tfBangla);

			h.number = (TextView) row.findViewById(R.id.tv_surah_num);
			h.number.setTypeface(tfBangla);

			row.setTag(h);
		}

		ViewHolder holder = (ViewHolder) row.getTag();
		Surah surah = surahList.get(position);
		holder.title.setText(surah.title);
		// For example, surah 114 is shown in Bangla digits when the language is Bangla and as
		// "114" otherwise.
		if (selectedLang == AppConstants.LANG_BANGLA) {
			holder.number.setText(Utils.getBanglaNumber(surah.number));
		} else {
			// The "" prefix avoids setText(int), which would look the number up as a resource id.
			holder.number.setText("" + surah.number);
		}
		return row;
	}

	private String getBanglaNumber(int num) {

		String number = String.valueOf(num);
		number = number.replace('0', '০');
		number = number.replace('1', '১');
		number = number.replace('2', '২');
		number = number.replace('3', '৩');
		number = number.replace('4', '৪');
		number = number.replace('5', '৫');
		number = number.replace('6', '৬');
		number = number.replace('7', '৭');
		number = number.replace('8', '৮');
		number = number.replace('9', '৯');
		return number;
	}

	/**
	 * Caches the title and number views for reuse.
	 */
	private class ViewHolder {
		TextView title;
		TextView number;
	}
}
