/*
 * Checks a first launch on a fresh database. The database file is copied and is not empty, and the
 * index lists all 114 surahs with Bangla digits. The row helper gets a new view from the adapter
 * with no recycled view, so any position can be read, not only rows laid out on screen.
 */
package com.tordalin.alquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.tordalin.alquran.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

	static String row(ListView list, int position, int viewId) {
		return Screens.text(list.getAdapter().getView(position, null, list), viewId);
	}

	@Test
	public void firstStartCopiesDatabaseAndListsAllSurahsInBangla() throws Exception {
		IndexActivity index = Screens.startIndex().get();

		assertTrue(new File(AppConstants.getDatabasePath(index), AppConstants.DB_NAME).length() > 0);
		ListView list = index.listView;
		assertEquals(114, list.getCount());
		assertEquals("১", row(list, 0, R.id.tv_surah_num));
		assertEquals("সূচনা", row(list, 0, R.id.tv_surah));
		assertEquals("১১৪", row(list, 113, R.id.tv_surah_num));
	}
}
