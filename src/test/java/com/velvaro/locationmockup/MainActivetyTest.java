/*
 * Robolectric tests of the main screen and the screens it starts, run with the HostShadows fakes
 * for geocoding and the location manager. launch starts the launcher activity and idles 500 ms so
 * its delayed setup finishes. tap sends a down and up pair at an offset from the map centre.
 * action clicks an action bar child and returns the intent it started, which other tests build
 * activities from. Results are checked on the application object, where the screens store the
 * chosen location.
 */
package com.velvaro.locationmockup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.ads.AdView;
import com.google.android.maps.MapView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostShadows.Geocoder.class, HostShadows.LocationManager.class })
public class MainActivetyTest {
	MyApplication app;

	@Before
	public void setUp() {
		app = (MyApplication) RuntimeEnvironment.getApplication();
		// Static shadow state carries over between tests, so it is cleared before each one.
		HostShadows.reset();
	}

	static void idle(long ms) {
		// Advances the main looper's clock by ms and runs the tasks that fall due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Starts the launcher activity as the launcher does and lets init() run. */
	static MainActivety launch() {
		android.app.Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		MainActivety activity = Robolectric.buildActivity(MainActivety.class, launch).setup().get();
		// Half a second lets the startup work posted on the main looper run before the test looks
		// at the screen.
		idle(500);
		return activity;
	}

	static void tap(MapView map, float dx) {
		long t = SystemClock.uptimeMillis();
		// dx moves the tap right of centre by that many pixels, and y stays at the centre so only
		// the longitude changes.
		float x = map.getWidth() / 2f + dx, y = map.getHeight() / 2f;
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		// The up comes 50 ms after the down, which makes a short tap and not a long press.
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Taps the action bar's button at that place and answers the intent it started. */
	static Intent action(MainActivety activity, int index) {
		((ViewGroup) activity.findViewById(R.id.actionbar)).getChildAt(index).performClick();
		// Null if the click started no activity.
		return shadowOf(activity).getNextStartedActivity();
	}

	static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	@Test
	public void firstStartShowsDefaultPointAndImportantDialogOnce() {
		MainActivety activity = launch();
		assertEquals("37.42211", activity.editTextlat.getText().toString());
		// The field takes 10 characters, as init() sets it; the location keeps every digit.
		assertEquals("-122.08426", activity.editTextlng.getText().toString());
		assertEquals(-122.084265, app.getLocation().getLongitude(), 1e-9);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Important", text(dialog, R.id.TextViewTitle));
		dialog.findViewById(R.id.Stop).performClick();
		assertFalse(dialog.isShowing());

		// Clearing the location and launching again checks that the Important dialog is shown only
		// once: the count of shown dialogs stays 1.
		app.setLocation(null);
		launch();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void startsAtTheNewestHistoryPlace() {
		// New has the highest date (200), so the screen starts there, not at Older, which was
		// inserted last.
		HistoryActivetyTest.history(app, new Object[][] { { "Old", 10.5, 20.5, 100 }, { "New", 30.25, 40.25, 200 },
				{ "Older", 1.5, 2.5, 50 } });
		MainActivety activity = launch();
		assertEquals("30.25", activity.editTextlat.getText().toString());
		assertEquals("40.25", activity.editTextlng.getText().toString());
	}

	@Test
	public void goesToTypedCoordinatesAndIgnoresAnEmptyField() {
		MainActivety activity = launch();
		activity.editTextlat.setText("48.8584");
		activity.editTextlng.setText("2.2945");
		activity.searchLocationButton.performClick();
		assertEquals(48.8584, app.getLocation().getLatitude(), 1e-9);
		assertEquals(2.2945, app.getLocation().getLongitude(), 1e-9);

		// An empty latitude leaves the old location, so the longitude still reads 2.2945 and not
		// 5.
		activity.editTextlat.setText("");
		activity.editTextlng.setText("5");
		activity.searchLocationButton.performClick();
		assertEquals(2.2945, app.getLocation().getLongitude(), 1e-9);

		// a field with only a sign is no number: nothing changes either
		activity.editTextlat.setText("-");
		activity.searchLocationButton.performClick();
		assertEquals(48.8584, app.getLocation().getLatitude(), 1e-9);
	}

	@Test
	public void goesToAnAddressOrSaysWhyNot() {
		MainActivety activity = launch();
		// Registering the address in the fake geocoder lets the search resolve it to 51.5, -0.12.
		HostShadows.place("Main Street 1", 51.5, -0.12);
		activity.editTextAddress.setText("Main Street 1");
		activity.searchAddressButton.performClick();
		assertEquals(51.5, app.getLocation().getLatitude(), 1e-9);
		assertEquals("51.5", activity.editTextlat.getText().toString());

		// The fake geocoder throws for an unknown name, and the location must stay at 51.5.
		activity.editTextAddress.setText("Nowhere 9");
		activity.searchAddressButton.performClick();
		assertEquals("Address not found", ShadowToast.getTextOfLatestToast());
		assertEquals(51.5, app.getLocation().getLatitude(), 1e-9);

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No active network makes checkConnecion false, so the search is refused before any
		// geocoding.
		shadowOf(cm).setActiveNetworkInfo(null);
		activity.searchAddressButton.performClick();
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aTapOnEitherMapPicksThatPointAndStopsTheRun() {
		MainActivety activity = launch();
		// A run is on before the tap, and the tap must end it.
		app.setMockupLocationOn();
		tap(activity.mapView, 100);
		// zoom 3: 256 * 2^3 pixels span 360 degrees
		assertEquals(-122.084265 + 100 * 360.0 / 2048, app.getLocation().getLongitude(), 1e-4);
		assertEquals(37.42211, app.getLocation().getLatitude(), 1e-4);
		// The field holds only a prefix of the full longitude, because it is cut to ten
		// characters.
		assertTrue(String.valueOf(app.getLocation().getLongitude()).startsWith(activity.editTextlng.getText().toString()));
		assertFalse(app.getMockGps());

		FullMapActIvety full = Robolectric.buildActivity(FullMapActIvety.class).setup().get();
		double before = app.getLocation().getLongitude();
		// 50 pixels at 512 pixels per 360 degrees adds 35.15625 degrees to the longitude.
		tap(full.mapView, 50);
		// the full map keeps the map's first zoom, 1: 512 pixels span 360 degrees
		assertEquals(before + 50 * 360.0 / 512, app.getLocation().getLongitude(), 1e-4);
	}

	@Test
	public void startFeedsTheGpsProviderAndStopEndsIt() {
		MainActivety activity = launch();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Start shows the on dialog, posts one notification and starts the service; the feed
		// itself begins only when the service runs.
		activity.startMockupLocation.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Mockup location is on", text(dialog, R.id.TextView));
		assertEquals(1, shadowOf(nm).getAllNotifications().size());
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(MyService.class.getName(), started.getComponent().getClassName());

		// Running the service's start command is what feeds the location and writes the history
		// row.
		Robolectric.buildService(MyService.class, started).create().startCommand(0, 1);
		assertEquals(37.42211, HostShadows.fed.getLatitude(), 1e-9);
		assertEquals(-122.084265, HostShadows.fed.getLongitude(), 1e-9);
		app.OpenAndCreateDB();
		// The fake geocoder knows no place at these coordinates, so the history address is the
		// coordinate fallback.
		assertEquals("37.42211, -122.084265", app.selectHistoryAllDB().get(0).address);
		app.CloseDB();

		dialog.findViewById(R.id.Stop).performClick();
		// The last provider call must be the removal, which shows the run ended through the
		// location manager.
		assertEquals("remove gps", HostShadows.providerCalls.get(HostShadows.providerCalls.size() - 1));
		assertEquals(0, shadowOf(nm).getAllNotifications().size());
		assertFalse(dialog.isShowing());
		assertFalse(app.getMockGps());
	}

	@Test
	public void startWithoutALocationOnlySaysSo() {
		MainActivety activity = launch();
		// With no location stored, start must show an error toast and start no service.
		app.setLocation(null);
		activity.startMockupLocation.performClick();
		assertEquals("Location info error", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedService());
	}

	@Test
	public void sharesMyLocationAndTheApp() {
		MainActivety activity = launch();
		activity.shareMyLocationButton.performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text ends with a map link that carries the stored latitude and then the
		// longitude.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("maps.google.com/maps?daddr=37.42211,-122.084265"));

		// Action bar child 3 shares the app itself through createShareIntent.
		send = action(activity, 3).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Shared from Location Mockup", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("Try Location Mockup, the app that sets your phone's GPS position to any place on the map.",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void fullMapShowsTheStoredLocation() {
		MainActivety activity = launch();
		Intent intent = action(activity, 1);
		FullMapActIvety full = Robolectric.buildActivity(FullMapActIvety.class, intent).setup().get();
		// The full map's first overlay holds a single marker at the stored location.
		MyItemizedOverlay marker = (MyItemizedOverlay) full.mapView.getOverlays().get(0);
		assertEquals(1, marker.size());
		// GeoPoint stores micro degrees, so 37.42211 times 1e6 gives 37422110.
		assertEquals(37422110, marker.createItem(0).getPoint().getLatitudeE6());
		assertEquals(-122084265, marker.createItem(0).getPoint().getLongitudeE6());
	}

	@Test
	public void likePageOpensLoginInLikeBrowserAndReloads() {
		MainActivety activity = launch();
		WebView web = (WebView) activity.findViewById(R.id.webview);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://www.facebook.com/plugins/like.php"));
		// A login page that starts loading in the like view is handed to LikeBrowser instead of
		// loading in place.
		shadowOf(web).getWebViewClient().onPageStarted(web, "https://www.facebook.com/login.php?next=1", null);
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(LikeBrowser.class.getName(), login.getComponent().getClassName());

		LikeBrowser browser = Robolectric.buildActivity(LikeBrowser.class, login).setup().get();
		WebView page = (WebView) browser.findViewById(R.id.webview);
		// Reaching the mobile home page marks the like as done and closes the browser.
		shadowOf(page).getWebViewClient().onPageStarted(page, "http://m.facebook.com/home.php?x=1", null);
		assertTrue(browser.getSharedPreferences(LikeBrowser.PREFS_NAME, 0).getBoolean("PREF_LIKE_DONE", false));
		assertTrue(browser.isFinishing());

		// Blanking the page makes the reload after the browser result visible.
		web.loadUrl("about:blank");
		shadowOf(activity).receiveResult(login, 0, null);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("https://www.facebook.com/plugins/like.php"));

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		// When offline, a finished like page hides the web view.
		shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.facebook.com/plugins/like.php");
		assertEquals(android.view.View.GONE, web.getVisibility());
	}

	@Test
	public void adsShowUntilThePurchaseIsStored() {
		MainActivety activity = launch();
		ViewGroup layout = (ViewGroup) activity.findViewById(R.id.MainLinearLayout);
		// While no code is stored, the ad is the last child of the main layout.
		assertTrue(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);

		// With billing stopped, a click disables the disable-ads button.
		com.velvaro.inapp.billing.BillingHelper.stopService();
		InfoActivety info = Robolectric.buildActivity(InfoActivety.class).setup().get();
		info.findViewById(R.id.Disable_Ads_button).performClick();
		assertFalse(info.findViewById(R.id.Disable_Ads_button).isEnabled());

		Robolectric.buildService(com.velvaro.inapp.billing.BillingService.class).create();
		info = Robolectric.buildActivity(InfoActivety.class).setup().get();
		info.findViewById(R.id.Disable_Ads_button).performClick();
		idle(10);
		// A request alone stores no code.
		assertEquals("", app.getSharedPreferences(MainActivety.PREFS_NAME, 0).getString("PREF_CODE", ""));

		// A purchased result handed to the transaction handler stores the device code as
		// PREF_CODE.
		com.velvaro.inapp.billing.BillingHelper.latestPurchase = new com.velvaro.inapp.billing.Purchase(true);
		info.mTransactionHandler.sendEmptyMessage(0);
		idle(10);
		assertEquals(app.getm_szDevIDShort(), app.getSharedPreferences(MainActivety.PREFS_NAME, 0).getString("PREF_CODE", ""));

		// Launching again with the code stored leaves the ad out.
		activity = launch();
		layout = (ViewGroup) activity.findViewById(R.id.MainLinearLayout);
		assertFalse(layout.getChildAt(layout.getChildCount() - 1) instanceof AdView);
	}

	@Test
	public void infoOpensTheWebSiteAndAnEmailChooser() {
		MainActivety activity = launch();
		Intent intent = action(activity, 4);
		InfoActivety info = Robolectric.buildActivity(InfoActivety.class, intent).setup().get();
		info.findViewById(R.id.textView5).performClick();
		assertEquals("http://site.example/", shadowOf(info).getNextStartedActivity().getDataString());
		info.findViewById(R.id.iapplizeimage).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(info).getNextStartedActivity().getAction());
		// Contact starts a chooser that wraps a mail intent with one recipient.
		info.findViewById(R.id.ContactUs).performClick();
		Intent mail = shadowOf(info).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("contact@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
	}
}
