/*
 * Robolectric tests of the bookmark screen. Each test starts the index on a fresh database, stores
 * bookmarks through BookmarkDAO, then opens the screen from the index menu. The tests check
 * grouping, tapping a bookmark, deleting one by long press, and the Up button. Bookmarks are
 * always added before the screen is started, so the list is checked as it is first built.
 */
package com.tordalin.alquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ExpandableListView;

import com.tordalin.alquran.db.BookmarkDAO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

	IndexActivity index;

	@Before
	public void start() throws Exception {
		index = Screens.startIndex().get();
	}

	/**
	 * Takes surah and ayat numbers as flat pairs. For example, (112, 1, 2, 255) adds surah 112
	 * ayat 1 and then surah 2 ayat 255. With no arguments it only opens the screen.
	 */
	BookmarkActivity openBookmarks(int... surahAndAyat) {
		for (int i = 0; i < surahAndAyat.length; i += 2) {
			new BookmarkDAO(index).addBookmark(surahAndAyat[i], surahAndAyat[i + 1]);
		}
		Screens.menu(index, R.id.menu_bookmark);
		return Screens.next(index, BookmarkActivity.class).get();
	}

	@Test
	public void bookmarksAreGroupedBySurahWithStartOfArabicText() {
		// The expected order puts surah 112 before surah 2, so groups are not sorted by surah
		// number.
		ExpandableListView list = openBookmarks(112, 1, 2, 255).bookmarkListView;

		assertEquals(2, list.getExpandableListAdapter().getGroupCount());
		assertTrue(list.isGroupExpanded(0) && list.isGroupExpanded(1));
		// With both groups expanded the rows interleave: group at row 0, its child at row 1, the
		// next group at row 2, its child at row 3. Group names keep a leading space.
		assertEquals(" আন্তরিকতা", Screens.text(list.getChildAt(0), R.id.tv_groupname));
		assertEquals("1", Screens.text(list.getChildAt(1), R.id.tv_ayat_num));
		assertEquals("قُلۡ هُوَ ٱللَّهُ أَحَدٌ", Screens.text(list.getChildAt(1), R.id.tv_item));
		assertEquals(" বকনা-বাছুর", Screens.text(list.getChildAt(2), R.id.tv_groupname));
		assertEquals("255", Screens.text(list.getChildAt(3), R.id.tv_ayat_num));
		// The long ayat is cut and ends with three dots, while the short one at row 1 is shown
		// whole.
		assertEquals("ٱللَّهُ لَآ إِلَٰهَ إِلَّا هُوَ ٱلۡحَيُّ ٱلۡقَيُّ...", Screens.text(list.getChildAt(3), R.id.tv_item));
	}

	@Test
	public void tappingBookmarkOpensSurahAtThatAyat() {
		BookmarkActivity bookmarks = openBookmarks(2, 255, 9, 50);
		ExpandableListView list = bookmarks.bookmarkListView;

		// Each tap is {list row, expected surah, expected moveToAyat, expected first visible
		// position}. Rows 1 and 3 are the child rows under the two expanded groups.
		for (int[] tap : new int[][] { { 1, 2, 255, 255 }, { 3, 9, 50, 49 } }) {
			list.performItemClick(list.getChildAt(tap[0]), tap[0], list.getItemIdAtPosition(tap[0]));
			FullSurahActivity surah = Screens.next(bookmarks, FullSurahActivity.class).get();
			assertEquals(tap[1], surah.surahNum);
			assertEquals(tap[2], surah.moveToAyat);
			assertEquals(tap[3], surah.ayatListView.getFirstVisiblePosition());
		}
	}

	@Test
	public void longPressDeletesChildButNotGroup() {
		BookmarkActivity bookmarks = openBookmarks(112, 1, 112, 3);
		ExpandableListView list = bookmarks.bookmarkListView;

		// Row 0 is a group header, so a long press returns false and starts no action mode. Row 2
		// is the second child, ayat 3.
		assertFalse(list.getChildAt(0).performLongClick());
		assertNull(bookmarks.mActionMode);
		assertTrue(list.getChildAt(2).performLongClick());
		assertTrue(bookmarks.mActionMode.getMenu().performIdentifierAction(R.id.menu_delete_bookmark, 0));
		// Runs the main-looper work queued by the delete before the checks.
		Screens.idle();

		// Only ayat 1 is left in storage and in the adapter, and the group stays because it still
		// has a child.
		assertEquals(Arrays.asList(1), new BookmarkDAO(bookmarks).getAyatNumbersBySurah(112));
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
		assertEquals("1", Screens.text(list.getChildAt(1), R.id.tv_ayat_num));
	}

	@Test
	public void upClosesSurahAndBookmarkScreens() {
		BookmarkActivity bookmarks = openBookmarks();
		FullSurahActivity surah = Screens.openSurah(index, 1).get();

		// Up is sent to each screen in turn, and each must finish on its own.
		shadowOf(bookmarks).clickMenuItem(android.R.id.home);
		shadowOf(surah).clickMenuItem(android.R.id.home);

		assertTrue(bookmarks.isFinishing() && surah.isFinishing());
	}
}
