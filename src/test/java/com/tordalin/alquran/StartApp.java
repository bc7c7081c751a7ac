/*
 * Finds the launcher activity through the package manager instead of naming it. The asSubclass
 * cast fails if the launcher is not an IndexActivity. Unlike startIndex, it does not reset the
 * held database helper first.
 */
package com.tordalin.alquran;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start, not a test: runs the manifest's launcher in Robolectric, waits for the database
 * copy, and prints the index one row per line. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		android.content.Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<?> launcher = Class.forName(launch.getComponent().getClassName());
		// Runs the lifecycle steps one by one up to visible, then waits for the adapter.
		IndexActivity index = Robolectric.buildActivity(launcher.asSubclass(IndexActivity.class), launch)
				.create().start().resume().visible().get();
		Screens.idleUntil(() -> index.adapter != null);
		ListView list = index.listView;
		// Prints number and name separated by a tab, from a new view per row, so rows off screen
		// are printed too.
		for (int i = 0; i < list.getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			System.out.println(Screens.text(row, R.id.tv_surah_num) + "\t" + Screens.text(row, R.id.tv_surah));
		}
	}
}
