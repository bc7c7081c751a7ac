/*
 * Helpers shared by the screen tests. startIndex drops the held database helper and waits until
 * the index adapter is set. next builds whatever activity the previous screen started, from its
 * recorded intent, while menu, openSurah, changeSettings and choose drive the UI. Every action
 * ends with idle, so main-looper work runs before any assert.
 */
package com.tordalin.alquran;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.tordalin.alquran.db.SQLiteHelper;
import com.tordalin.alquran.utils.SettingsActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Test helpers: a fresh database for each test, and the screens started and used as the app and
 * a user do it.
 */
final class Screens {

	/** SQLiteHelper keeps one connection for the process; each test starts without it. */
	static void resetDatabase() throws Exception {
		// Reads the private static field by reflection, so renaming it in SQLiteHelper makes this
		// throw NoSuchFieldException.
		Field field = SQLiteHelper.class.getDeclaredField("dbHelper");
		field.setAccessible(true);
		SQLiteHelper helper = (SQLiteHelper) field.get(null);
		if (helper != null) {
			helper.close();
		}
		// Closing first and then clearing means the next test never reuses the previous test's
		// helper.
		field.set(null, null);
	}

	/** Starts the launcher on a fresh install and lets its database task finish. */
	static ActivityController<IndexActivity> startIndex() throws Exception {
		resetDatabase();
		ActivityController<IndexActivity> index = Robolectric.buildActivity(IndexActivity.class).setup();
		// Waiting for the adapter keeps tests from reading the list before the database task has
		// filled it.
		idleUntil(() -> index.get().adapter != null);
		return index;
	}

	static void idleUntil(BooleanSupplier condition) {
		// Polls for up to 30 seconds and fails with "timed out" after that. Each pass runs
		// main-looper tasks and yields, so a background thread can post its result. A last idle
		// runs work queued along with the change.
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			idle();
			Thread.yield();
		}
		idle();
	}

	static String text(View row, int viewId) {
		return ((TextView) row.findViewById(viewId)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Builds the activity that {@code from} started last, from the intent it sent. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails when the last started intent targets another class. getNextStartedActivity also
		// removes the intent, so each one is read only once.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		idle();
		return controller;
	}

	/** Selects an item of the screen's options menu. */
	static void menu(Activity activity, int itemId) {
		assertTrue(activity.getWindow().performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, itemId, 0));
		idle();
	}

	/** Taps the surah's row in the index. */
	static ActivityController<FullSurahActivity> openSurah(IndexActivity index, int number) {
		// The row is the surah number minus one, for example 112 taps position 111.
		index.listView.performItemClick(null, number - 1, number - 1);
		return next(index, FullSurahActivity.class);
	}

	/** Opens the settings from the screen's menu, makes the choices and goes back. */
	static void changeSettings(ActivityController<? extends Activity> screen, Consumer<SettingsActivity> choices) {
		menu(screen.get(), R.id.menu_settings);
		// The screen is paused before settings are built and resumed only after settings pause,
		// the order Android uses. The screen's resume handling therefore sees the stored choices.
		screen.pause();
		ActivityController<SettingsActivity> settings = next(screen.get(), SettingsActivity.class);
		choices.accept(settings.get());
		settings.pause();
		screen.resume();
		settings.stop().destroy();
		idle();
	}

	/** Taps a preference; for a list preference, then the entry at {@code entry} of its dialog. */
	static void choose(SettingsActivity settings, String key, int entry) {
		ListView list = settings.getListView();
		int position = 0;
		// Matches the preference object itself against each list item to find its row.
		while (list.getItemAtPosition(position) != settings.findPreference(key)) {
			position++;
		}
		list.performItemClick(null, position, position);
		idle();
		// A negative entry only taps the preference, as for a checkbox. Otherwise the list dialog
		// that opened gets its entry clicked.
		if (entry >= 0) {
			((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, entry, entry);
			idle();
		}
	}
}
