/*
 * Map overlay that holds marker items and turns a tap on the map into a newly chosen location.
 * onTouchEvent watches each gesture and flags a two-finger move as a pinch, and onTap then ignores
 * taps from that gesture. A tap at a point builds a Location from it, passes it to the hosting
 * activity's setLocation and stops the running mock location in the shared application state.
 * addOverlay repopulates the base overlay, which reads items back through size and createItem.
 */
package com.velvaro.locationmockup;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.view.MotionEvent;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public class MyItemizedOverlay extends ItemizedOverlay {
	private ArrayList<OverlayItem> mOverlays = new ArrayList<OverlayItem>();
	Activity mainActivety;
	MyApplication appState;
	/**
	 * Set by a two-finger move and cleared on the next ACTION_DOWN, so one pinch blocks taps until
	 * a fresh touch starts.
	 */
	private boolean isPinch = false;

	public MyItemizedOverlay(Drawable defaultMarker) {
		super(boundCenterBottom(defaultMarker));
	}

	public MyItemizedOverlay(Drawable defaultMarker,
			Activity setOverlayActivety) {
		super(boundCenterBottom(defaultMarker));
		this.mainActivety = setOverlayActivety;
		this.appState = (MyApplication) mainActivety.getApplicationContext();
	}

	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		boolean tapped = false;
		if (!isPinch) {
			if (p != null) {
				appState.playSound(3);
				Location location = new Location("myLocation");
				// Microdegrees to degrees, for example 52520000 becomes 52.52.
				float latitude = (float) (p.getLatitudeE6() / 1e6);
				float longitude = (float) (p.getLongitudeE6() / 1e6);
				location.setLatitude(latitude);
				location.setLongitude(longitude);
				if (mainActivety instanceof MainActivety) {
					((MainActivety) mainActivety).setLocation(location);
					appState.stopMockupLocation();
				} else if (mainActivety instanceof FullMapActIvety) {
					((FullMapActIvety) mainActivety).setLocation(location);
					appState.stopMockupLocation();
				}
				tapped = true;
			}
		}
		return tapped;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e, MapView mapView) {
		int count = e.getPointerCount();
		
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			isPinch = false;
		}
		
		if (e.getAction() == MotionEvent.ACTION_MOVE && count == 2) {
			isPinch = true;
		}

		return super.onTouchEvent(e, mapView);
	}

	public void clear() {
		mOverlays.clear();
	}

	public void addOverlay(OverlayItem overlay) {
		mOverlays.add(overlay);
		populate();
	}

	@Override
	protected OverlayItem createItem(int i) {
		return mOverlays.get(i);
	}

	@Override
	public int size() {
		return mOverlays.size();
	}
}
