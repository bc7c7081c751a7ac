package com.tordalin.alquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalin.alquran.utils.AppConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

	@Before
	public void freshInstall() throws Exception {
		Screens.resetDatabase();
	}

	static String row(ListView list, int position, int viewId) {
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(viewId)).getText().toString();
	}

	@Test
	public void firstStartCopiesDatabaseAndListsAllSurahsInBangla() {
		IndexActivity index = Screens.startIndex().get();

		assertTrue(new File(AppConstants.getDatabasePath(index), AppConstants.DB_NAME).length() > 0);
		ListView list = index.listView;
		assertEquals(114, list.getCount());
		assertEquals("১", row(list, 0, R.id.tv_surah_num));
		assertEquals("সূচনা", row(list, 0, R.id.tv_surah));
		assertEquals("১১৪", row(list, 113, R.id.tv_surah_num));
	}
}
