/*
 * Checks that choices made through the real settings screen reach the screens behind it. This
 * covers the index after a language switch, and an open surah after language, hidden-translation
 * and font-size changes.
 */
package com.tordalin.alquran;

import static org.junit.Assert.assertEquals;

import android.util.TypedValue;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	ActivityController<IndexActivity> index;

	@Before
	public void start() throws Exception {
		index = Screens.startIndex();
	}

	@Test
	public void englishFromIndexMenuShowsEnglishTitlesAndPlainDigits() {
		Screens.changeSettings(index, settings -> Screens.choose(settings, "pref_language_settings", 1));

		ListView list = index.get().listView;
		assertEquals(114, list.getCount());
		assertEquals("1", IndexActivityTest.row(list, 0, R.id.tv_surah_num));
		assertEquals("The Opener", IndexActivityTest.row(list, 0, R.id.tv_surah));
	}

	@Test
	public void surahScreenTakesLanguageHiddenTranslationAndFontSize() {
		ActivityController<FullSurahActivity> surah = Screens.openSurah(index.get(), 112);
		Screens.changeSettings(surah, settings -> {
			Screens.choose(settings, "pref_language_settings", 1);
			// Entry -1 only taps, so the hide-translation checkbox is toggled once.
			Screens.choose(settings, "pref_hide_translation", -1);
			Screens.choose(settings, "pref_arabic_fontsize", 3);
		});

		View row = surah.get().ayatListView.getChildAt(1);
		// The translation text switches to English even though its container is hidden.
		assertEquals("Say, \"He is Allah, [who is] One", Screens.text(row, R.id.tv_translated_ayat));
		assertEquals(View.GONE, row.findViewById(R.id.translation_container).getVisibility());
		// Entry 3 of the font list is expected to give 30sp, converted to pixels with the display
		// metrics and compared with a small float tolerance.
		float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30,
				row.getResources().getDisplayMetrics());
		assertEquals(size, ((TextView) row.findViewById(R.id.tv_arabic_ayat)).getTextSize(), 0.01);
	}
}
