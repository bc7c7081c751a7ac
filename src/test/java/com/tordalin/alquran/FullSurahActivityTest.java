/*
 * Robolectric tests of the surah screen, opened by tapping a row in the index. The helpers
 * long-press an ayat row, pick an action-mode item, read a row's background color and unwrap the
 * share chooser. The tests cover the header row, adding and deleting a bookmark with row coloring,
 * and the share text before and after a language change made in the settings screen.
 */
package com.tordalin.alquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.ListView;

import com.tordalin.alquran.db.AyatDAO;
import com.tordalin.alquran.db.BookmarkDAO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FullSurahActivityTest {

	IndexActivity index;

	@Before
	public void start() throws Exception {
		index = Screens.startIndex().get();
	}

	/**
	 * getChildAt counts laid-out child views, header included. This matches the list position only
	 * while the list sits at its top.
	 */
	static String text(ListView list, int position, int viewId) {
		return Screens.text(list.getChildAt(position), viewId);
	}

	@Test
	public void surahShowsEveryAyatWithHeaderExceptOnSurahOne() {
		FullSurahActivity surah = Screens.openSurah(index, 112).get();
		ListView list = surah.ayatListView;

		assertEquals("আন্তরিকতা", surah.getSupportActionBar().getTitle());
		assertEquals(1, list.getHeaderViewsCount());
		// Surah 112's header row counts in getCount, so it has 4 ayat rows, and the first ayat is
		// at position 1.
		assertEquals(4, list.getCount() - 1);
		assertEquals("1", text(list, 1, R.id.tv_ayat_num));
		assertEquals("قُلۡ هُوَ ٱللَّهُ أَحَدٌ", text(list, 1, R.id.tv_arabic_ayat));
		assertEquals("বলুন, তিনি আল্লাহ, এক", text(list, 1, R.id.tv_translated_ayat));

		list = Screens.openSurah(index, 1).get().ayatListView;
		// Surah 1 has no header, so its 7 ayat start at position 0.
		assertEquals(0, list.getHeaderViewsCount());
		assertEquals(7, list.getCount());
		assertEquals("بِسۡمِ ٱللَّهِ ٱلرَّحۡمَٰنِ ٱلرَّحِيمِ", text(list, 0, R.id.tv_arabic_ayat));
	}

	/** Long-presses the row at the list position and selects the action mode's item. */
	static void ayatAction(FullSurahActivity surah, int position, int itemId) {
		// The long press must report it was handled, which also leaves mActionMode set for the
		// menu call.
		assertTrue(surah.ayatListView.getChildAt(position).performLongClick());
		assertTrue(surah.mActionMode.getMenu().performIdentifierAction(itemId, 0));
		Screens.idle();
	}

	/**
	 * getCurrent picks the drawable for the row's current state, and the cast expects a plain
	 * color there.
	 */
	static int rowColor(FullSurahActivity surah, int position) {
		return ((ColorDrawable) surah.ayatListView.getChildAt(position).findViewById(R.id.ayat_container)
				.getBackground().getCurrent()).getColor();
	}

	static String sharedText(FullSurahActivity surah) {
		// Expects a chooser wrapping a plain-text ACTION_SEND and returns the text it carries.
		Intent chooser = shadowOf(surah).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		return send.getStringExtra(Intent.EXTRA_TEXT);
	}

	@Test
	public void bookmarkFromLongPressMarksRowAndOffersDelete() {
		FullSurahActivity surah = Screens.openSurah(index, 112).get();
		// Because of the header, position 2 is ayat 2. Only that row takes the bookmarked color,
		// and the row at position 3 stays plain.
		ayatAction(surah, 2, R.id.menu_ayat_bookmark);

		assertTrue(new AyatDAO(surah).isBookmarked(112, 2));
		assertEquals(surah.getColor(R.color.bookmarked_plain), rowColor(surah, 2));
		assertEquals(surah.getColor(R.color.ayat_plain), rowColor(surah, 3));
		// A second long press on the now bookmarked row offers the delete item instead.
		assertTrue(surah.ayatListView.getChildAt(2).performLongClick());
		assertNotNull(surah.mActionMode.getMenu().findItem(R.id.menu_ayat_bookmark_delete));
	}

	@Test
	public void deleteFromSurahScreenRemovesBookmark() {
		// Surah 1 has no header, so ayat 3 is at position 2.
		new BookmarkDAO(index).addBookmark(1, 3);
		FullSurahActivity surah = Screens.openSurah(index, 1).get();
		assertEquals(surah.getColor(R.color.bookmarked_plain), rowColor(surah, 2));

		ayatAction(surah, 2, R.id.menu_ayat_bookmark_delete);

		assertFalse(new AyatDAO(surah).isBookmarked(1, 3));
		assertEquals(surah.getColor(R.color.ayat_plain), rowColor(surah, 2));
	}

	@Test
	public void shareSendsArabicAndTranslation() {
		FullSurahActivity surah = Screens.openSurah(index, 112).get();
		ayatAction(surah, 2, R.id.menu_ayat_share);

		// The shared text is the Arabic as shown in the row, a newline, then the translation.
		assertEquals(text(surah.ayatListView, 2, R.id.tv_arabic_ayat) + "\nআল্লাহ অমুখাপেক্ষী", sharedText(surah));
	}

	@Test
	public void shareAfterLanguageChangeSendsTranslationShown() {
		ActivityController<FullSurahActivity> surah = Screens.openSurah(index, 112);
		// Entry 1 of the language list changes the translation. The share after coming back must
		// use the new text, not the one loaded first.
		Screens.changeSettings(surah, settings -> Screens.choose(settings, "pref_language_settings", 1));
		ayatAction(surah.get(), 2, R.id.menu_ayat_share);

		assertTrue(sharedText(surah.get()).endsWith("\nAllah, the Eternal Refuge"));
	}
}
