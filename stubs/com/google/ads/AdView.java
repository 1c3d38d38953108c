// Stand-in for the AdMob SDK (com.google.ads), which no registry serves. There is no ad network:
// a banner is a plain empty view that a request leaves empty.
package com.google.ads;

import android.app.Activity;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
	/**
	 * The size and unit id are ignored here, while the SDK uses them to size the banner and to
	 * request ads.
	 */
	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
	}

	public void loadAd(AdRequest request) {
	}
}
