// Stand-in for the AdMob SDK (com.google.ads), which no registry serves. There is no ad network:
// every request is answered with no ad (NO_FILL), so the interstitial is never shown.
package com.google.ads;

import android.app.Activity;

public class InterstitialAd implements Ad {
	private AdListener adListener;

	public InterstitialAd(Activity activity, String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		if (adListener != null) {
			// The failure is reported at once, inside loadAd on the caller's thread, while the SDK
			// answers later, after a network request.
			adListener.onFailedToReceiveAd(this, AdRequest.ErrorCode.NO_FILL);
		}
	}

	public void show() {
	}
}
