// Stand-in for the Google Maps add-on (com.google.android.maps). It draws no map tiles: a plain
// background with each overlay's markers, and taps turned into map points for the overlays.
package com.google.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);
	private float downX;
	private float downY;
	private boolean moved;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(0xFFE8E4D8);
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public MapController getController() {
		return controller;
	}

	/** Microdegrees per pixel: 256 * 2^zoom pixels span 360 degrees. */
	private double e6PerPixel() {
		return 360e6 / (256.0 * Math.pow(2, zoom));
	}

	Point toPixels(GeoPoint p) {
		double scale = e6PerPixel();
		return new Point(
				(int) Math.round(getWidth() / 2.0 + (p.getLongitudeE6() - center.getLongitudeE6()) / scale),
				(int) Math.round(getHeight() / 2.0 - (p.getLatitudeE6() - center.getLatitudeE6()) / scale));
	}

	GeoPoint fromPixels(float x, float y) {
		double scale = e6PerPixel();
		return new GeoPoint(
				(int) Math.round(center.getLatitudeE6() - (y - getHeight() / 2.0) * scale),
				(int) Math.round(center.getLongitudeE6() + (x - getWidth() / 2.0) * scale));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.onTouchEvent(e, this);
		}
		int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = e.getX();
			downY = e.getY();
			moved = false;
			break;
		// A drag only rules out a tap. The map never pans, unlike the add-on's MapView.
		case MotionEvent.ACTION_MOVE:
			moved |= Math.abs(e.getX() - downX) > slop || Math.abs(e.getY() - downY) > slop;
			break;
		case MotionEvent.ACTION_UP:
			if (!moved) {
				GeoPoint p = fromPixels(e.getX(), e.getY());
				List<Overlay> tapped = new ArrayList<Overlay>(overlays);
				for (int i = tapped.size() - 1; i >= 0 && !tapped.get(i).onTap(p, this); i--) {
				}
			}
			break;
		}
		return true;
	}

	/**
	 * Children are never placed, unlike the add-on, which positions them by MapView.LayoutParams.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
	}
}
