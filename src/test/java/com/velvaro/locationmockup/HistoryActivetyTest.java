/*
 * Robolectric tests of the history screen. Each test seeds the history table with three rows whose
 * dates are out of insertion order, then opens the screen with the intent from the main screen's
 * action bar. They check the sort order, tap-to-select, prefix filtering and the delete and clear
 * dialogs, against both the adapter and the table. The static helpers are also used by
 * MainActivetyTest to seed history. Filtering finishes asynchronously, so filter waits on a latch
 * while idling the main looper.
 */
package com.velvaro.locationmockup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Filter;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivetyTest {
	/** Empties the history and puts rows of address, latitude, longitude and date in it. */
	static void history(MyApplication app, Object[][] rows) {
		// Clearing through the application's own helpers also creates the table on a fresh
		// database.
		app.OpenAndCreateDB();
		app.DelateFromDBAll();
		app.CloseDB();
		// A separate handle, opened with mode 0 (private), inserts rows with chosen dates, which
		// setMockupLocationOn never writes.
		SQLiteDatabase db = app.openOrCreateDatabase("LocationMockup.db", 0, null);
		for (Object[] row : rows) {
			db.execSQL("INSERT INTO history (address, latitude, longitude, date) VALUES (?, ?, ?, ?)",
					new Object[] { row[0], String.valueOf(row[1]), String.valueOf(row[2]), row[3] });
		}
		db.close();
	}

	HistoryActivety open() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// The dates 100, 300 and 200 are out of insertion order, so a newest-first list reads Park
		// Road 2, main square, Main Street 1.
		history(app, new Object[][] { { "Main Street 1", 10.5, 20.5, 100 }, { "Park Road 2", 30.25, 40.25, 300 },
				{ "main square", 1.5, 2.5, 200 } });
		// Action bar child 2 starts the history screen, and its intent is used to build the
		// activity.
		Intent intent = MainActivetyTest.action(MainActivetyTest.launch(), 2);
		HistoryActivety activity = Robolectric.buildActivity(HistoryActivety.class, intent).setup().get();
		// Runs the work posted during setup, such as filling the list, before the test reads it.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static int rowsInDatabase() {
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		app.OpenAndCreateDB();
		// Counts rows straight from the table, independent of what the adapter shows.
		int rows = app.selectHistoryAllDB().size();
		app.CloseDB();
		return rows;
	}

	static String[] shown(HistoryActivety activity) {
		String[] addresses = new String[activity.getListAdapter().getCount()];
		for (int i = 0; i < addresses.length; i++) {
			// Reads the adapter's items, which follow the current filter and not the table.
			addresses[i] = ((LocationData) activity.getListAdapter().getItem(i)).address;
		}
		return addresses;
	}

	static void filter(ItemAdapter adapter, String prefix) throws InterruptedException {
		// Counted down by the listener once the filter has published its results.
		final CountDownLatch done = new CountDownLatch(1);
		adapter.getFilter().filter(prefix, new Filter.FilterListener() {
			public void onFilterComplete(int count) {
				done.countDown();
			}
		});
		// Polls at most 200 times at 10 ms, about two seconds, idling the main looper each time so
		// the publish step can run. A filter that never finishes only ends the wait.
		for (int i = 0; i < 200 && done.getCount() > 0; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void rowsNewestFirstAndATappedAddressBecomesTheLocation() {
		HistoryActivety activity = open();
		assertArrayEquals(new String[] { "Park Road 2", "main square", "Main Street 1" }, shown(activity));
		// Child 1 is main square (date 200). Clicking its text must make its coordinates the
		// location and finish the screen.
		activity.getListView().getChildAt(1).findViewById(R.id.textView).performClick();
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		assertEquals(1.5, app.getLocation().getLatitude(), 1e-6);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void filterNarrowsByPrefixWhateverTheCaseAndEmptyBringsAllBack() throws Exception {
		HistoryActivety activity = open();
		// MAIN keeps main square and Main Street 1 but drops Park Road 2, so matching ignores
		// case.
		filter(activity.adapter, "MAIN");
		assertArrayEquals(new String[] { "main square", "Main Street 1" }, shown(activity));
		filter(activity.adapter, "main s");
		assertEquals(2, shown(activity).length);
		filter(activity.adapter, "main st");
		assertArrayEquals(new String[] { "Main Street 1" }, shown(activity));
		// a shorter prefix again, as a backspace gives it, widens the list
		filter(activity.adapter, "main s");
		assertEquals(2, shown(activity).length);
		filter(activity.adapter, "");
		assertEquals(3, shown(activity).length);
	}

	@Test
	public void deletesCheckedRowsAfterConfirmingAndNoticesWhenNoneIsChecked() throws Exception {
		HistoryActivety activity = open();
		activity.historyDelete.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// With nothing checked, delete shows a notice instead of a confirmation.
		assertEquals("No items selected", ((TextView) dialog.findViewById(R.id.TextView)).getText().toString());
		dialog.findViewById(R.id.Stop).performClick();

		// Checks Park Road 2, the first row in newest-first order.
		activity.getListView().getChildAt(0).findViewById(R.id.checkBox).performClick();
		activity.historyDelete.performClick();
		// Cancel must leave both the list and the table as they were.
		ShadowDialog.getLatestDialog().findViewById(R.id.Cancel).performClick();
		assertEquals(3, shown(activity).length);
		assertEquals(3, rowsInDatabase());
		activity.historyDelete.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.Delete).performClick();
		assertArrayEquals(new String[] { "main square", "Main Street 1" }, shown(activity));
		assertEquals(2, rowsInDatabase());
		// Park Road 2 is also gone from the filter's source, so a filter on p finds nothing.
		filter(activity.adapter, "p");
		assertEquals(0, shown(activity).length);
		filter(activity.adapter, "");
		assertArrayEquals(new String[] { "main square", "Main Street 1" }, shown(activity));
	}

	@Test
	public void clearAllEmptiesListAndDatabaseAndCancelKeepsThem() throws Exception {
		HistoryActivety activity = open();
		activity.historyClear.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.Cancel).performClick();
		assertEquals(3, shown(activity).length);
		assertEquals(3, rowsInDatabase());

		activity.historyClear.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.Delete).performClick();
		assertEquals(0, shown(activity).length);
		assertEquals(0, rowsInDatabase());
		// After a clear, filtering and then resetting must not bring old rows back.
		filter(activity.adapter, "m");
		filter(activity.adapter, "");
		assertEquals(0, shown(activity).length);
	}
}
