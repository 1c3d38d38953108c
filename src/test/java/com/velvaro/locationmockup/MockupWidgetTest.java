/*
 * Robolectric tests of the home screen widget and what its buttons reach: the address search
 * screen, the background start of MyService, a refused mock run, and the settings screen's ad
 * switches. Tests run with the HostShadows fakes and clear them first. Across two service starts,
 * the stored mockupOn preference decides whether a background start begins a run.
 */
package com.velvaro.locationmockup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The widget, the screens and the service that it starts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = { HostShadows.Geocoder.class, HostShadows.LocationManager.class })
public class MockupWidgetTest {
	MyApplication app;

	@Before
	public void setUp() {
		app = (MyApplication) RuntimeEnvironment.getApplication();
		HostShadows.reset();
	}

	@Test
	public void widgetBindsItsButtonsAndEachStartsWhatItNames() {
		// createWidget inflates the widget layout through the provider, so the views exist for
		// checking their bound click listeners.
		int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(MockupWidget.class, R.layout.widget_layout);
		View widget = shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id);
		assertTrue(widget.findViewById(R.id.searchAddressButtonWidget).hasOnClickListeners());
		assertTrue(widget.findViewById(R.id.searchLocationButtonWidget).hasOnClickListeners());
		assertTrue(widget.findViewById(R.id.startMockupLocationWidget).hasOnClickListeners());

		// onReceive is called directly with each action, without sending a broadcast, to see what
		// each action starts.
		MockupWidget provider = new MockupWidget();
		provider.onReceive(app, new Intent(MockupWidget.ACTION_WIDGET_ADDRESS_SEARCH));
		assertEquals(SearchAddress.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		provider.onReceive(app, new Intent(MockupWidget.ACTION_WIDGET_LOCATION_SEARCH));
		assertEquals(MainActivety.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		provider.onReceive(app, new Intent(MockupWidget.ACTION_WIDGET_LOCATION_MOCKUP));
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(MyService.class.getName(), service.getComponent().getClassName());
		// The mockup action starts the service with the background action and does not open a
		// screen.
		assertEquals("com.velvaro.locationmockup.BACKGROUND", service.getAction());
	}

	@Test
	public void searchAddressStoresTheFoundPlaceAndSlidesOut() {
		HostShadows.place("Harbour 3", 59.9, 10.7);
		SearchAddress screen = Robolectric.buildActivity(SearchAddress.class).setup().get();
		// An empty field gives a toast and no search.
		screen.searchButton.performClick();
		assertEquals("No input found", ShadowToast.getTextOfLatestToast());

		screen.tvSearch.setText("Harbour 3");
		screen.searchButton.performClick();
		assertEquals(59.9, app.getLocation().getLatitude(), 1e-9);
		// The screen finishes after a delay, so the clock is advanced one second before the check.
		MainActivetyTest.idle(1000);
		assertTrue(screen.isFinishing());

		screen = Robolectric.buildActivity(SearchAddress.class).setup().get();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		screen.searchButton.performClick();
		assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
		// Back also finishes the screen after the same delay.
		screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		MainActivetyTest.idle(1000);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backgroundStartRunsTheMockUnlessItIsOn() {
		Intent background = new Intent(MyService.ACTION_BACKGROUND);
		// With mockupOn already true in the preferences, a background start leaves the run off.
		app.getSharedPreferences(MyService.PREFS_NAME, 0).edit().putBoolean("mockupOn", true).commit();
		Location place = new Location("test");
		place.setLatitude(1.25);
		place.setLongitude(2.5);
		app.setLocation(place);
		Robolectric.buildService(MyService.class, background).create().startCommand(0, 1);
		assertFalse(app.getMockGps());

		// With the flag false, the same start turns the run on: the fed longitude is 2.5 and the
		// flag is written back as true.
		app.getSharedPreferences(MyService.PREFS_NAME, 0).edit().putBoolean("mockupOn", false).commit();
		Robolectric.buildService(MyService.class, background).create().startCommand(0, 1);
		assertTrue(app.getMockGps());
		assertEquals(2.5, HostShadows.fed.getLongitude(), 1e-9);
		assertTrue(app.getSharedPreferences(MyService.PREFS_NAME, 0).getBoolean("mockupOn", false));
	}

	@Test
	public void aRefusedMockRunStaysOffAndSaysWhy() {
		// The fake location manager throws on addTestProvider, as on a phone where mock locations
		// are not allowed.
		HostShadows.refuseMock = true;
		Location place = new Location("test");
		app.setLocation(place);
		app.setMockupLocationOn();
		assertFalse(app.getMockGps());
		assertEquals("Please allow mock locations in the developer options.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void settingsEnableAdsClearsTheCodeAndDisableAdsAsksBilling() {
		Robolectric.buildService(com.velvaro.inapp.billing.BillingService.class).create();
		// Starting with a stored code gives enable something to clear.
		app.getSharedPreferences(SetingsActivety.PREFS_NAME, 0).edit().putString("PREF_CODE", app.getm_szDevIDShort()).commit();
		SetingsActivety settings = Robolectric.buildActivity(SetingsActivety.class).setup().get();
		View disable = settings.findViewById(R.id.Disable_Ads_button);
		View enable = settings.findViewById(R.id.Enable_Ads_button);
		enable.performClick();
		// Enable sets the code to an empty string and swaps which button is enabled.
		assertEquals("", app.getSharedPreferences(SetingsActivety.PREFS_NAME, 0).getString("PREF_CODE", null));
		assertFalse(enable.isEnabled());
		assertTrue(disable.isEnabled());

		// A null purchase shows afterwards that disable asked billing and got an answer that is
		// not a purchase.
		com.velvaro.inapp.billing.BillingHelper.latestPurchase = null;
		disable.performClick();
		MainActivetyTest.idle(10);
		assertFalse(com.velvaro.inapp.billing.BillingHelper.latestPurchase.isPurchased());
		assertFalse(enable.isEnabled());
	}
}
