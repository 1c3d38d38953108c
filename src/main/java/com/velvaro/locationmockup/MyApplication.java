/*
 * Holds the state that the screens, the widget and the service share through the one Application
 * instance: the chosen Location, the isOn run flag, a history SQLite database, a sound pool and a
 * main-thread Handler. setMockupLocationOn registers the GPS test provider and sets the run flag
 * in memory and in the shared preferences. It then starts feedLocation repeating every second and
 * appends the place to the history table, using a geocoded address line or the bare coordinates.
 * stopMockupLocation undoes the run in the reverse order. The database helpers all use the single
 * db field, so callers must call OpenAndCreateDB before them and CloseDB after.
 */
package com.velvaro.locationmockup;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Tracker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Application object shared by every screen: the chosen location, the history database, the mock
 * location run, sounds, connectivity and sharing.
 */
public class MyApplication extends Application {
	/**
	 * Set once in onCreate and read statically through getGaTracker; it is null until the
	 * application has been created.
	 */
	private static Tracker mGaTracker;

	/**
	 * Run flag: setMockupLocationOn sets it only after the test provider was added,
	 * stopMockupLocation clears it, and getMockGps reports it.
	 */
	public boolean isOn = false;
	/**
	 * Null until a screen calls setLocation. feedLocation reads it on every tick, so a new
	 * location is fed from the next second on without restarting the run.
	 */
	private Location location;
	/**
	 * Used only as the context of the refusal toast; when it is null, the application itself is
	 * used instead.
	 */
	private Activity mainActivety;
	private SQLiteDatabase db;
	private SoundPool soundPool;
	/**
	 * Pool ids kept at the index that playSound takes as its argument; the six slots match the six
	 * raw sounds loaded in onCreate.
	 */
	private final int[] soundIds = new int[6];
	/**
	 * Bound to the main looper, so feedLocation always runs on the UI thread and tests can drive
	 * it by idling that looper.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	// Feeds the stored location to the GPS test provider every second while the run is on.
	private final Runnable feedLocation = new Runnable() {
		public void run() {
			// A fresh Location is built per tick with the current wall time and elapsed-realtime
			// nanos, because the location manager refuses a test location that lacks either.
			Location mockLocation = new Location(LocationManager.GPS_PROVIDER);
			mockLocation.setLatitude(location.getLatitude());
			mockLocation.setLongitude(location.getLongitude());
			mockLocation.setAccuracy(1);
			mockLocation.setTime(System.currentTimeMillis());
			mockLocation.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
			getLocationManager().setTestProviderLocation(LocationManager.GPS_PROVIDER, mockLocation);
			// Reschedules itself, so one run() call starts a loop of one feed every 1000 ms that
			// only removeCallbacks ends.
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mGaTracker = EasyTracker.getInstance(this);

		// The stream limit equals the number of sounds, so all six can play at once.
		soundPool = new SoundPool(soundIds.length, AudioManager.STREAM_MUSIC, 0);
		int[] sounds = { R.raw.button_search, R.raw.button_checkbox, R.raw.button_action_bar,
				R.raw.map_tap, R.raw.button_location_start, R.raw.button_location_end };
		for (int i = 0; i < sounds.length; i++) {
			// Each pool id is stored at the same index as its raw resource, which is the mapping
			// playSound relies on.
			soundIds[i] = soundPool.load(this, sounds[i], 1);
		}
	}

	public static Tracker getGaTracker() {
		return mGaTracker;
	}

	/** A code made from the phone's build fields; the same on every call on one phone. */
	public String getm_szDevIDShort() {
		// Each build field's length modulo 10 adds one digit after the fixed prefix, so the result
		// is always 14 characters. For example, a MODEL of 7 characters adds 7 and one of 12
		// characters adds 2. Tests compare the stored PREF_CODE with this value.
		return "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
				+ Build.DEVICE.length() % 10 + Build.DISPLAY.length() % 10
				+ Build.HOST.length() % 10 + Build.ID.length() % 10
				+ Build.MANUFACTURER.length() % 10 + Build.MODEL.length() % 10
				+ Build.PRODUCT.length() % 10 + Build.TAGS.length() % 10
				+ Build.TYPE.length() % 10 + Build.USER.length() % 10;
	}

	public void setLocation(Location aLocation) {
		location = aLocation;
	}

	public Location getLocation() {
		return location;
	}

	public boolean getGpsLoc() {
		// True once any location is set, whatever its coordinates.
		return location != null;
	}

	public boolean getMockGps() {
		return isOn;
	}

	public void setMainActivety(Activity activity) {
		mainActivety = activity;
	}

	public boolean checkConnecion() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null, which counts as offline, the same as a network that exists
		// but is not connected.
		return info != null && info.isConnected();
	}

	/** 0 search, 1 check box, 2 action bar, 3 map tap, 4 location start, 5 location end. */
	public void playSound(int sound) {
		// sound must be 0 to 5, or the array index throws. It plays at full volume on both
		// channels, with priority 1, no loop and normal rate.
		soundPool.play(soundIds[sound], 1, 1, 1, 0, 1);
	}

	public Intent createShareIntent() {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.Shared_from));
		sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.Shared1)
				+ getString(R.string.Shared2) + getString(R.string.Shared3));
		// The send intent is wrapped in a chooser titled with the app name, and tests read it back
		// from the chooser's EXTRA_INTENT.
		return Intent.createChooser(sendIntent, getString(R.string.app_name));
	}

	// ==========
	// History database
	// ==========
	public void OpenAndCreateDB() {
		// Every call assigns a new handle to the single db field, so each call has to be paired
		// with CloseDB.
		db = openOrCreateDatabase("LocationMockup.db", MODE_PRIVATE, null);
		// IF NOT EXISTS lets this run on every open. Coordinates are stored as text and the date
		// as whole seconds since the epoch, as setMockupLocationOn writes them.
		db.execSQL("CREATE TABLE IF NOT EXISTS history (id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " address TEXT, latitude TEXT, longitude TEXT, date INTEGER)");
	}

	public void CloseDB() {
		db.close();
	}

	public ArrayList<LocationData> selectHistoryAllDB() {
		ArrayList<LocationData> list = new ArrayList<LocationData>();
		// The query has no ORDER BY, so rows come in the database's own order and any sorting is
		// up to the caller.
		Cursor c = db.rawQuery("SELECT address, latitude, longitude, date, id FROM history", null);
		while (c.moveToNext()) {
			// The column order in the SELECT fixes the constructor's argument order: address,
			// latitude, longitude, date, id.
			list.add(new LocationData(c.getString(0), c.getString(1), c.getString(2), c.getInt(3), c.getInt(4)));
		}
		c.close();
		return list;
	}

	public void DelateFromDB(int id) {
		// Deletes by primary key; an id that is not in the table deletes nothing.
		db.delete("history", "id = ?", new String[] { String.valueOf(id) });
	}

	public void DelateFromDBAll() {
		// A null where clause deletes every row but keeps the table itself.
		db.delete("history", null, null);
	}

	// ==========
	// Mock location run
	// ==========
	private LocationManager getLocationManager() {
		return (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	}

	public void setMockupLocationOn() {
		// The coordinates are read up front, so the history row records the place the run started
		// with even if the location changes before the insert.
		double latitude = location.getLatitude();
		double longitude = location.getLongitude();
		try {
			// Registers GPS as a test provider with no network, satellite, cell or cost needs,
			// with altitude, speed and bearing support, low power and fine accuracy.
			getLocationManager().addTestProvider(LocationManager.GPS_PROVIDER, false, false, false, false,
					true, true, true, Criteria.POWER_LOW, Criteria.ACCURACY_FINE);
			getLocationManager().setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
		} catch (SecurityException e) {
			// Mock locations are not allowed for this app in the phone's settings.
			Toast.makeText(mainActivety != null ? mainActivety : this,
					getString(R.string.ERROR_Allow_mock_locations), Toast.LENGTH_LONG).show();
			// On refusal nothing else happens: isOn stays false, no preference is written and no
			// history row is added.
			return;
		}
		isOn = true;
		// commit writes synchronously, so the flag is on disk before the feed starts.
		getSharedPreferences(MainActivety.PREFS_NAME, MODE_PRIVATE).edit().putBoolean("mockupOn", true).commit();
		// Removing any pending tick first keeps a second start from running two feed loops side by
		// side.
		handler.removeCallbacks(feedLocation);
		// The first feed runs at once on the calling thread, and every later one comes from the
		// handler.
		feedLocation.run();

		// Fallback address, for example "37.42211, -122.084265", kept when the geocoder throws or
		// returns no address line.
		String address = latitude + ", " + longitude;
		try {
			List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
			if (addresses != null && addresses.size() > 0 && addresses.get(0).getAddressLine(0) != null) {
				address = addresses.get(0).getAddressLine(0);
			}
		} catch (Exception e) {
			// No geocoder answer: the coordinates stand as the address.
		}
		// The database is opened and closed around this single insert, so it is not held open
		// while the run goes on.
		OpenAndCreateDB();
		db.execSQL("INSERT INTO history (address, latitude, longitude, date) VALUES (?, ?, ?, ?)",
				new Object[] { address, String.valueOf(latitude), String.valueOf(longitude),
						System.currentTimeMillis() / 1000 });
		CloseDB();
	}

	public void stopMockupLocation() {
		// With no run on, stop changes nothing, so the provider is never removed when it was not
		// added.
		if (!isOn) {
			return;
		}
		// The feed loop stops before the provider is removed, so no tick reaches a provider that
		// is gone.
		handler.removeCallbacks(feedLocation);
		getLocationManager().removeTestProvider(LocationManager.GPS_PROVIDER);
		isOn = false;
		getSharedPreferences(MainActivety.PREFS_NAME, MODE_PRIVATE).edit().putBoolean("mockupOn", false).commit();
	}
}
