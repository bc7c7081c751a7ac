package com.tordalin.alquran;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FullSurahActivityTest {

	IndexActivity index;

	@Before
	public void start() throws Exception {
		Screens.resetDatabase();
		index = Screens.startIndex().get();
	}

	static String text(ListView list, int position, int viewId) {
		return ((TextView) list.getChildAt(position).findViewById(viewId)).getText().toString();
	}

	@Test
	public void surahShowsEveryAyatWithHeaderExceptOnSurahOne() {
		FullSurahActivity surah = Screens.openSurah(index, 112).get();
		ListView list = surah.ayatListView;

		assertEquals("আন্তরিকতা", surah.getSupportActionBar().getTitle());
		assertEquals(1, list.getHeaderViewsCount());
		assertEquals(4, list.getCount() - 1);
		assertEquals("1", text(list, 1, R.id.tv_ayat_num));
		assertEquals("قُلۡ هُوَ ٱللَّهُ أَحَدٌ", text(list, 1, R.id.tv_arabic_ayat));
		assertEquals("বলুন, তিনি আল্লাহ, এক", text(list, 1, R.id.tv_translated_ayat));

		list = Screens.openSurah(index, 1).get().ayatListView;
		assertEquals(0, list.getHeaderViewsCount());
		assertEquals(7, list.getCount());
		assertEquals("بِسۡمِ ٱللَّهِ ٱلرَّحۡمَٰنِ ٱلرَّحِيمِ", text(list, 0, R.id.tv_arabic_ayat));
	}
}
