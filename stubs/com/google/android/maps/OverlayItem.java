// Stand-in for the Google Maps add-on (com.google.android.maps): a marked point on the map.
package com.google.android.maps;

public class OverlayItem {
	private final GeoPoint point;

	/**
	 * Title and snippet are dropped, while the add-on keeps them for getTitle and getSnippet.
	 */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
