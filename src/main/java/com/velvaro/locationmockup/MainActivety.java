/*
 * Runs the main map screen, where the user picks a location to mock and starts or stops the mock.
 * setLocation is the one path that writes a chosen location into the shared application object,
 * moves the single map marker and refreshes the coordinate fields. The startup history lookup, the
 * coordinate search, the address search and onResume all feed into setLocation. Ads load only when
 * the stored PREF_CODE differs from appState's short device id. onCreate finds the views and posts
 * init after 500 ms; init then wires up the like-button page, the first-run dialog, the buttons
 * and the action bar.
 */
package com.velvaro.locationmockup;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.markupartist.android.widget.ActionBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class MainActivety extends MapActivity {
	/**
	 * Preferences file shared by onCreate, init and onResume: "PREF_CODE" turns ads off when it
	 * equals appState.getm_szDevIDShort(), and "firstTime" gates the first-run dialog.
	 */
	public static final String PREFS_NAME = "LocationMockupPrefsFile";
	/**
	 * This is the map view's own live overlay list, so adding to it is what makes the marker
	 * overlay draw.
	 */
	List<Overlay> mapOverlays;
	/**
	 * Holds at most one marker at a time, because setLocation clears it before adding.
	 */
	MyItemizedOverlay itemizedoverlay;
	MapView mapView;
	public EditText editTextlat;
	public EditText editTextlng;
	public EditText editTextAddress;
	public TextView TextViewHight;
	WebView mWebView;

	// AdMob ad
	private AdView adView;
	// Notification
	private NotificationManager mNotificationManager;

	/**
	 * Reused for the first-run dialog and the "mock running" dialog; whichever was created last is
	 * what onResume checks with isShowing and what the Stop buttons cancel.
	 */
	Dialog dialog;
	Button startMockupLocation;
	Button searchLocationButton;
	Button searchAddressButton;
	Button shareMyLocationButton;
	RelativeLayout mapviewRelativeLayout;
	MyApplication appState;

	LinearLayout layout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		appState = ((MyApplication) getApplicationContext());

		// Restore preferences
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				MODE_PRIVATE);
		// Read only to decide whether to request an interstitial; an empty default never equals a
		// device id unless that id is empty too.
		String szPinCode = settings.getString("PREF_CODE", "");

		if (!szPinCode.equals(appState.getm_szDevIDShort())) {
			// Create an ad.
			final InterstitialAd nterstitialAd = new InterstitialAd(this,"YOUR_ADMOB_PUBLISHER_ID");

			// Create the ad request.
			AdRequest adRequest = new AdRequest();

			// Only onReceiveAd acts: the interstitial is shown as soon as it has loaded, and a
			// failed load is simply ignored.
			nterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onDismissScreen(Ad ad) {
				}

				@Override
				public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
				}

				@Override
				public void onLeaveApplication(Ad ad) {
				}

				@Override
				public void onPresentScreen(Ad ad) {
				}

				@Override
				public void onReceiveAd(Ad ad) {
					if (ad == nterstitialAd) {
						// Show the ad
						nterstitialAd.show();
					}
				}
			});

			// Load the interstitial ad.
			nterstitialAd.loadAd(adRequest);
		}

		// An unshown placeholder dialog. onResume runs before the delayed init, and its
		// dialog.isShowing() check needs a non-null dialog on that first call.
		dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar);
		
		// notification
		mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		layout = (LinearLayout) findViewById(R.id.MainLinearLayout);

		editTextlat = (EditText) findViewById(R.id.editTextlat);
		editTextlng = (EditText) findViewById(R.id.editTextlng);
		editTextAddress = (EditText) findViewById(R.id.editTextAddress);
		TextViewHight = (TextView) findViewById(R.id.editTextHight);

		searchLocationButton = (Button) findViewById(R.id.searchLocationButton);
		searchAddressButton = (Button) findViewById(R.id.searchAddressButton);
		shareMyLocationButton = (Button) findViewById(R.id.shareMyLocationButton);

		mapviewRelativeLayout = (RelativeLayout) findViewById(R.id.mapviewRelativeLayout);

		appState = ((MyApplication) getApplicationContext());

		// Set the screen name on the tracker.
		MyApplication.getGaTracker().set("&cd", "MainActivity");

		Drawable drawable = this.getResources().getDrawable(R.drawable.androidmarker);

		itemizedoverlay = new MyItemizedOverlay(drawable, this);

		mapView = (MapView) findViewById(R.id.mapview);

		mapView.setAlwaysDrawnWithCacheEnabled(true);
		mapView.setAnimationCacheEnabled(true);
		mapView.setFadingEdgeLength(5);

		// Kept so setLocation can add the marker overlay to the map later.
		mapOverlays = mapView.getOverlays();

		// init runs on this thread's looper 500 ms later, so mWebView, startMockupLocation and
		// every click listener stay unset until then; code reached from the first onResume must
		// not rely on them.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				init();
			}
		}, 500);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Get an Analytics tracker to report app starts & uncaught exceptions
		// etc.
		EasyTracker.getInstance(this).activityStart(this);

		// Send a screen view.
		MyApplication.getGaTracker().send(
				MapBuilder.createAppView().build());
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Builds the rest of the screen after the delay; it must run only once per activity, because
	 * each call adds another set of action bar actions.
	 */
	public void init() {
		int maxLength = 10;
		InputFilter[] FilterArray = new InputFilter[1];
		// A 10-character limit on typed coordinates: "37.4221100" fits, but "-122.084265" (11
		// characters) can't be typed in full.
		FilterArray[0] = new InputFilter.LengthFilter(maxLength);

		editTextlat.setFilters(FilterArray);
		editTextlng.setFilters(FilterArray);
		TextViewHight.setFilters(FilterArray);

		// Restore preferences
		final SharedPreferences settings = getSharedPreferences(PREFS_NAME,	MODE_PRIVATE);

		String szPinCode = settings.getString("PREF_CODE", "");

		// Like button page
		String url = "https://www.facebook.com/plugins/like.php?href=http%3A%2F%2Fwww.facebook.com%2FExampleDeveloper&send=false&layout=button_count&width=320&show_faces=false&action=like&colorscheme=dark&font&height=21";

		mWebView = (WebView) findViewById(R.id.webview);

		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		mWebView.setBackgroundColor(Color.TRANSPARENT);

		mWebView.getSettings().setBuiltInZoomControls(false);
		mWebView.getSettings().setSupportZoom(false);

		// hide horizontal scrollbar
		mWebView.setHorizontalScrollBarEnabled(false);

		// hide vertical scrollbar
		mWebView.setVerticalScrollBarEnabled(false);

		mWebView.clearCache(true);

		// Load url
		mWebView.loadUrl(url);
		// Webviewclient, handle page stops
		mWebView.setWebViewClient(new LikeWebviewClient(this));

		// The flag is committed before the dialog is shown, so the dialog appears on one start
		// only, even if the app is closed before the user presses Close.
		Boolean firsttime = settings.getBoolean("firstTime", true);
		if (firsttime == true) {
			// show the info dialog only on the first start
			settings.edit().putBoolean("firstTime", false).commit();
			dialog = new Dialog(this , android.R.style.Theme_Translucent_NoTitleBar);
			dialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimation;
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialogopeninfo);
			// Not cancelable, so only the Close button dismisses it.
			dialog.setCancelable(false);

			((TextView) dialog.findViewById(R.id.TextViewTitle)).setText(R.string.Important);
			TextView text = (TextView) dialog.findViewById(R.id.TextView);
			text.setText(R.string.Important_text);

			Button stop = (Button) dialog.findViewById(R.id.Stop);
			stop.setText(R.string.Close);
			stop.setOnClickListener(new Button.OnClickListener() {
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			dialog.show();
		}

		startMockupLocation = (Button) findViewById(R.id.startMockupLocation);

		// With no GPS location set yet, the map starts at the default coordinates, or at the first
		// entry of the sorted history if there is one, and zoom 3 shows a wide view.
		if (appState.getGpsLoc() == false) {
			Location tempLoc = new Location("tempLoc");
			tempLoc.setLatitude(37.42211);
			tempLoc.setLongitude(-122.084265);
			ArrayList<LocationData> LocationDataList = new ArrayList<LocationData>();

			// The database is opened only around the read and closed right after.
			appState.OpenAndCreateDB();

			LocationDataList = appState.selectHistoryAllDB();

			appState.CloseDB();

			// A null result keeps the default coordinates; which entry comes first after sorting
			// depends on LocationData's ordering.
			if (LocationDataList != null) {
				// sort Locations
				Collections.sort(LocationDataList);
				if (LocationDataList.size() > 0) {
					tempLoc.setLatitude(Double
							.valueOf(LocationDataList.get(0).latitude));
					tempLoc.setLongitude(Double
							.valueOf(LocationDataList.get(0).longitude));
				}
			}
			setLocation(tempLoc);
			zoomToFullMap(tempLoc);
		}

		// search coordinates
		searchLocationButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				appState.playSound(0);

				// Both fields must be non-empty. Text that still won't parse, such as "-" or ".",
				// is handled by the catch below.
				if (!editTextlat.getText().toString().equalsIgnoreCase("")
						&& !editTextlng.getText().toString()
								.equalsIgnoreCase("")) {
					Location tempLoc = new Location("tempLoc");
					try {
						tempLoc.setLatitude(Double.valueOf(editTextlat.getText()
								.toString()));
						tempLoc.setLongitude(Double.valueOf(editTextlng.getText()
								.toString()));
					} catch (NumberFormatException e) {
						// Not a number, such as a lone sign or point: nothing changes.
						return;
					}
					// The click is logged only after a successful parse and move.
					setLocation(tempLoc);

					// Log click
					EasyTracker.getInstance(MainActivety.this).send(
							MapBuilder.createEvent("Clicks",
									"searchLocationButton", "clicked", null)
									.build());
				}
			}
		});

		searchAddressButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// Log click
				EasyTracker.getInstance(MainActivety.this).send(
						MapBuilder.createEvent("Clicks", "searchAddressButton",
								"clicked", null).build());

				appState.playSound(0);

				if (!editTextAddress.getText().toString().equalsIgnoreCase("")) {
					// The geocoder needs a network connection, so the lookup is skipped with a
					// toast when appState reports none.
					if (appState.checkConnecion()) {

						Geocoder gc = new Geocoder(getApplicationContext(),
								Locale.getDefault());
						if (!editTextAddress.getText().toString().equals("")) {
							try {
								List<Address> addresses;
								// At most one match is asked for; an empty list gives no move and
								// no message.
								addresses = gc.getFromLocationName(
										editTextAddress.getText().toString(), 1);

								if (addresses.size() > 0) {
									Address myaddress = addresses.get(0);
									// A result at exactly 0,0 is treated as "not found" rather
									// than moving the marker there.
									if (myaddress.getLatitude() == 0
											&& myaddress.getLongitude() == 0) {
										Toast.makeText(
												getApplicationContext(),
												getString(R.string.Address_not_found),
												Toast.LENGTH_LONG).show();
									} else {
										Location tempLoc = new Location(
												"tempLoc");
										tempLoc.setLatitude(myaddress
												.getLatitude());
										tempLoc.setLongitude(myaddress
												.getLongitude());
										setLocation(tempLoc);
									}
								}
							} catch (Exception e) {
								Toast.makeText(
										getApplicationContext(),
										getString(R.string.Address_not_found),
										Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(getApplicationContext(),
									getString(R.string.No_input_found),
									Toast.LENGTH_LONG).show();
						}
					} else {
						Toast.makeText(getApplicationContext(),
								getString(R.string.No_internet_connection),
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		// start mockup
		startMockupLocation.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {

				// Log click
				EasyTracker.getInstance(MainActivety.this).send(
						MapBuilder.createEvent("Clicks", "startMockupLocation",
								"clicked", null).build());

				// Mocking can start only after a location has been set in appState; otherwise an
				// error toast is shown.
				if (appState.getGpsLoc() == true) {
					appState.playSound(4);

					dialog = new Dialog(MainActivety.this,
							android.R.style.Theme_Translucent_NoTitleBar);
					dialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimation;
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialogmuckuprun);
					// Not cancelable, so the Stop button is the only way to dismiss it and end the
					// mock.
					dialog.setCancelable(false);

					((TextView) dialog.findViewById(R.id.TextViewTitle))
							.setText(R.string.app_name);
					((TextView) dialog.findViewById(R.id.TextView))
							.setText(R.string.Mockup_location_is_on);

					Button stop = (Button) dialog.findViewById(R.id.Stop);
					stop.setOnClickListener(new Button.OnClickListener() {
						public void onClick(View v) {

							// Log click
							EasyTracker.getInstance(MainActivety.this).send(
									MapBuilder.createEvent("Clicks",
											"stopMockupLocation", "clicked",
											null).build());
							appState.playSound(5);
							// Stop steps: end the mock in appState, remove notification 0, close
							// the dialog, then clear isOn.
							appState.stopMockupLocation();
							mNotificationManager.cancel(0);
							dialog.cancel();
							appState.isOn = false;
						}
					});
					dialog.show();

					// Run in the backgound
					int icon = R.drawable.icon_status_bar;
					CharSequence tickerText = getString(R.string.app_name);
					long when = System.currentTimeMillis();

					Notification mNotification = new Notification(icon,
							tickerText, when);

					// The PendingIntent to launch our activity if the user
					// selects this notification
					Context context = getApplicationContext();
					CharSequence contentTitle = getString(R.string.app_name);
					CharSequence contentText = getString(R.string.Mockup_location_is_on);
					// A launcher-style intent, so tapping the notification brings the app to the
					// front, and FLAG_UPDATE_CURRENT reuses request code 0's PendingIntent with
					// these extras.
					Intent notificationIntent = new Intent(context,	MainActivety.class);
					notificationIntent.setAction(Intent.ACTION_MAIN);
					notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);

					PendingIntent contentIntent = PendingIntent.getActivity(
							MainActivety.this, 0, notificationIntent,
							PendingIntent.FLAG_UPDATE_CURRENT);

					mNotification.setLatestEventInfo(MainActivety.this,
							contentTitle, contentText, contentIntent);

					// Send the notification.
					// The id 0 is used later to cancel it.
					mNotificationManager.notify(0, mNotification);

					// Start the background service
					Intent i = new Intent("com.velvaro.locationmockup.BACKGROUND");
					i.setClass(MainActivety.this, MyService.class);
					startService(i);

				} else {
					appState.playSound(0);

					Context context = getApplicationContext();
					CharSequence text = getString(R.string.Location_info_Error);
					int duration = Toast.LENGTH_SHORT;

					Toast toast = Toast.makeText(context, text, duration);
					toast.show();
				}
			}
		});

		// share button
		shareMyLocationButton.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				appState.playSound(0);

				// Log click
				EasyTracker.getInstance(MainActivety.this).send(
						MapBuilder.createEvent("Clicks", "shareMyLocationButton",
								"clicked", null).build());

				// Shares plain text ending in a maps link, for example
				// "...maps?daddr=37.42211,-122.084265", built from appState's current location.
				Intent sendIntent = new Intent(Intent.ACTION_SEND);
				sendIntent.setType("text/plain");
				sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
				sendIntent
						.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Shared_from));
				sendIntent.putExtra(Intent.EXTRA_TEXT,
						getString(R.string.YOU_CAN_FIND_ME_HERE)
								+ " http://maps.google.com/maps?daddr="
								+ appState.getLocation().getLatitude() + ","
								+ appState.getLocation().getLongitude());

				startActivity(Intent.createChooser(sendIntent, "Share Text"));
			}
		});

		// Adds four actions: full map, history, share and info.
		ActionBar mActionBar = (ActionBar) findViewById(R.id.actionbar);
		mActionBar.setTitle(getString(R.string.Main));

		ActionBar.Action fullmapAction = new ActionBar.IntentAction(this,
				new Intent(this, FullMapActIvety.class), R.drawable.icon_map);
		mActionBar.addAction(fullmapAction);

		ActionBar.Action historyAction = new ActionBar.IntentAction(this, new Intent(this,
				HistoryActivety.class), R.drawable.icon_history);
		mActionBar.addAction(historyAction);

		ActionBar.Action shareAction = new ActionBar.IntentAction(this,
				appState.createShareIntent(), R.drawable.icon_share);
		mActionBar.addAction(shareAction);

		ActionBar.Action infoAction = new ActionBar.IntentAction(this, new Intent(this,
				InfoActivety.class), R.drawable.icon_info);

		mActionBar.addAction(infoAction);

	}

	/**
	 * GeoPoint takes latitude first, then longitude, in whole microdegrees. For example, 37.42211
	 * becomes 37422110. Zoom 17 is a close street view.
	 */
	public void zoomToPoint(Location aLocation) {

		int latitude = (int) (aLocation.getLatitude() * 1E6);
		int longitude = (int) (aLocation.getLongitude() * 1E6);
		GeoPoint myGeoPoint = new GeoPoint(latitude, longitude);

		mapView.getController().setZoom(17);
		mapView.getController().animateTo(myGeoPoint);
	}

	/**
	 * Uses the same microdegree conversion as zoomToPoint, but zoom 3 shows a whole-continent
	 * view; it is used once at startup.
	 */
	public void zoomToFullMap(Location aLocation) {

		int latitude = (int) (aLocation.getLatitude() * 1E6);
		int longitude = (int) (aLocation.getLongitude() * 1E6);
		GeoPoint myGeoPoint = new GeoPoint(latitude, longitude);

		mapView.getController().setZoom(3);
		mapView.getController().animateTo(myGeoPoint);
	}

	/**
	 * Stores the location in appState first, so sharing, mocking and other screens see it; then it
	 * updates the marker, the map and the text fields.
	 */
	public void setLocation(Location aLocation) {

		appState.setLocation(aLocation);

		int latitude = (int) (aLocation.getLatitude() * 1E6);
		int longitude = (int) (aLocation.getLongitude() * 1E6);

		GeoPoint myGeoPoint = new GeoPoint(latitude, longitude);

		// Clearing first keeps exactly one marker on the map.
		itemizedoverlay.clear();

		OverlayItem overlayitem = new OverlayItem(myGeoPoint, "Hola, Mundo!",
				"I'm in Mexico City!");

		itemizedoverlay.addOverlay(overlayitem);
		// The overlay is added only once, whatever the number of later calls.
		if (!mapOverlays.contains(itemizedoverlay))
			mapOverlays.add(itemizedoverlay);

		mapView.getController().animateTo(myGeoPoint);

		// Writing the full values back means a later coordinate search uses what is shown.
		editTextlat.setText(String.valueOf(aLocation.getLatitude()));
		editTextlng.setText(String.valueOf(aLocation.getLongitude()));
	}

	/**
	 * Builds an intent to this screen; CLEAR_TOP makes a running instance come forward, closing
	 * the activities above it.
	 */
	public static Intent createIntent(Context context) {
		Intent i = new Intent(context, MainActivety.class);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return i;
	}

	/**
	 * Required by MapActivity; this screen never draws routes.
	 */
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * Registers itself with appState, re-centres on any stored location at zoom 17, shows, hides
	 * or creates the banner to match the pin code, and re-shows the running dialog if a mock is
	 * active.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		appState.setMainActivety(this);

		// Restore preferences
		SharedPreferences settings = getSharedPreferences(PREFS_NAME,
				MODE_PRIVATE);
		String szPinCode = settings.getString("PREF_CODE", "");

		if (appState.getGpsLoc() == true) {
			setLocation(appState.getLocation());
			zoomToPoint(appState.getLocation());
		}

		if (szPinCode.equals(appState.getm_szDevIDShort())) {
			// Remove the banner
			if (adView != null) {
				adView.setVisibility(View.GONE);
			}
		} else {
			// Show the banner
			if (adView != null) {
				adView.setVisibility(View.VISIBLE);
			} else {
				// Create the adView
				adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

				// Add the ad view to your activity layout
				layout.addView(adView);

				// Initiate a generic request to load it with an ad
				AdRequest adRequest = new AdRequest();
				// The banner is created and loaded only once; later resumes only toggle its
				// visibility.
				adView.loadAd(adRequest);
			}
		}

		// Rebuilds the "running" dialog when returning while the mock is still on, unless a dialog
		// is already up.
		if (!dialog.isShowing() && appState.getMockGps() == true) {
			dialog = new Dialog(MainActivety.this, android.R.style.Theme_Translucent_NoTitleBar);
			dialog.getWindow().getAttributes().windowAnimations = R.style.MyDialogAnimation;
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialogmuckuprun);
			dialog.setCancelable(false);

			((TextView) dialog.findViewById(R.id.TextViewTitle)).setText(R.string.app_name);
			((TextView) dialog.findViewById(R.id.TextView)).setText(R.string.Mockup_location_is_on);
			Button stop = (Button) dialog.findViewById(R.id.Stop);
			stop.setOnClickListener(new Button.OnClickListener() {
				// The same stop steps as the first Stop handler, without the sound or the click
				// event.
				public void onClick(View v) {
					appState.stopMockupLocation();
					mNotificationManager.cancel(0);
					dialog.cancel();
					appState.isOn = false;
				}
			});
			dialog.show();

		}
	}

	// Handle popUps
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// returning from the like browser
		if (requestCode == 0) {
			// Recheck likes
			mWebView.clearCache(true);
			mWebView.clearHistory();
			mWebView.loadUrl("https://www.facebook.com/plugins/like.php?href=http%3A%2F%2Fwww.facebook.com%2FExampleDeveloper&send=false&layout=button_count&width=320&show_faces=false&action=like&colorscheme=dark&font&height=21");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		appState.stopMockupLocation();

		try {
			appState.CloseDB();
		} catch (Exception e) {

		}

		System.exit(0);

	}

	// Likebutton webclient for handling popUps
	private class LikeWebviewClient extends WebViewClient {

		public LikeWebviewClient(MainActivety activity) {
		}

		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Handle popups
			if (url.startsWith("https://www.facebook.com/login.php")) {
				// stop them from loading the like page
				view.stopLoading();
				Intent myIntent = new Intent(MainActivety.this, LikeBrowser.class);
				myIntent.putExtra("url", "http://m.facebook.com/?href=http%3A%2F%2Fwww.facebook.com%2FExampleDeveloper&send=false&layout=button_count&width=320&show_faces=false&action=like&colorscheme=dark&font&height=21");
				startActivityForResult(myIntent, 0);
			} else if (url.startsWith("https://www.facebook.com/plugins/like.php")) {
				super.onPageFinished(view, url);
			} else if (url.startsWith("https://www.facebook.com/connect/connect_to_external_page_widget_loggedin.php")) {
				// reload the like page
				mWebView.clearCache(true);
				mWebView.clearHistory();
				mWebView.loadUrl("https://www.facebook.com/plugins/like.php?href=http%3A%2F%2Fwww.facebook.com%2FExampleDeveloper&send=false&layout=button_count&width=320&show_faces=false&action=like&colorscheme=dark&font&height=21");
			}
		}

		/**
		 * The view is shown after each page load only while appState reports a connection.
		 */
		public void onPageFinished(WebView view, String url) {
			// hide the like button when offline
			if (appState.checkConnecion()) {
				view.setVisibility(View.VISIBLE);
			} else {
				view.setVisibility(View.GONE);
			}
		}
	}
}
