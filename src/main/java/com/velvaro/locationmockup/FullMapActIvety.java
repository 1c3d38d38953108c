/*
 * Shows a full-screen map with a single marker for the current mock location, which is kept in the
 * shared application state. onCreate builds the overlay. It then places the marker at the stored
 * location through setLocation, or at a fixed point when getGpsLoc is false. onResume registers
 * the activity again and repeats the placement. setLocation and zoomToPoint convert degrees to the
 * integer microdegrees that GeoPoint needs.
 */
package com.velvaro.locationmockup;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;
import com.markupartist.android.widget.ActionBar;

import java.util.List;

public class FullMapActIvety extends MapActivity {

	MapView mapView;
	List<Overlay> mapOverlays;
	MyItemizedOverlay itemizedoverlay;
	MyApplication appState;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullmap);
		appState = (MyApplication) getApplicationContext();
		appState.setMainActivety(this);

		ActionBar actionBar = (ActionBar) findViewById(R.id.actionbar);
		actionBar.setTitle(getString(R.string.Full_map));

		ActionBar.Action shareAction = new ActionBar.IntentAction(this,
				appState.createShareIntent(), R.drawable.icon_share);
		actionBar.addAction(shareAction);

		mapView = (MapView) findViewById(R.id.mapview);
		mapView.setAlwaysDrawnWithCacheEnabled(true);
		mapView.setAnimationCacheEnabled(true);
		mapView.setFadingEdgeLength(5);
		mapOverlays = mapView.getOverlays();
		Drawable drawable = this.getResources().getDrawable(
				R.drawable.androidmarker);
		// One overlay instance is kept for the life of the activity; setLocation clears and
		// refills it rather than creating a new one.
		itemizedoverlay = new MyItemizedOverlay(drawable, this);

		if (appState.getGpsLoc()) {
			setLocation(appState.getLocation());
		} else {
			GeoPoint point = new GeoPoint(37422110, -122084265);
			OverlayItem overlayitem = new OverlayItem(point, "Hola, Mundo!",
					"I'm in Mexico City!");

			itemizedoverlay.addOverlay(overlayitem);
			mapOverlays.add(itemizedoverlay);
		}

	}

	public void zoomToPoint(Location location) {
		// Multiplying degrees by 1e6 and casting to int truncates toward zero, so a latitude of
		// 19.4326 becomes 19432600 microdegrees.
		int geo_lat = (int) (location.getLatitude() * 1e6);
		int geo_long = (int) (location.getLongitude() * 1e6);
		GeoPoint p = new GeoPoint(geo_lat, geo_long);
		mapView.getController().setZoom(18);
		mapView.getController().animateTo(p);
	}

	public void setLocation(Location location) {
		appState.setLocation(location);
		int geo_lat = (int) (location.getLatitude() * 1e6);
		int geo_long = (int) (location.getLongitude() * 1e6);
		GeoPoint point = new GeoPoint(geo_lat, geo_long);
		// Clearing first leaves exactly one marker on the map after the add below.
		itemizedoverlay.clear();
		OverlayItem overlayitem = new OverlayItem(point, "Hola, Mundo!",
				"I'm in Mexico City!");

		itemizedoverlay.addOverlay(overlayitem);
		// The overlay is added to the map only once, because onResume calls this method again each
		// time the activity returns.
		if (!mapOverlays.contains(itemizedoverlay))
			mapOverlays.add(itemizedoverlay);
		mapView.getController().animateTo(point);
	}

	public static Intent createIntent(Context context) {
		Intent i = new Intent(context, MainActivety.class);

		// CLEAR_TOP returns to an existing MainActivety instance and finishes the activities above
		// it, instead of stacking a new copy.
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		return i;
	}

	@Override
	protected void onResume() {
		super.onResume();
		appState.setMainActivety(this);
		if (appState.getGpsLoc()) {
			setLocation(appState.getLocation());
		}
	}
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

}
