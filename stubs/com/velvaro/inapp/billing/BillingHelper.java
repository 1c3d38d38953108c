// Stand-in for the in-app billing service, which cannot be had here. It answers every purchase
// request as not purchased; only a test can put a purchased answer in latestPurchase.
package com.velvaro.inapp.billing;

import android.content.Context;
import android.os.Handler;

public class BillingHelper {
	static BillingService service;
	private static Handler completedHandler;
	public static Purchase latestPurchase;

	public static boolean isBillingSupported() {
		return service != null;
	}

	public static void setCompletedHandler(Handler handler) {
		completedHandler = handler;
	}

	public static void requestPurchase(Context context, String itemId) {
		latestPurchase = new Purchase(false);
		if (completedHandler != null) {
			completedHandler.sendEmptyMessage(0);
		}
	}

	public static void stopService() {
		if (service != null) {
			service.stopSelf();
			service = null;
		}
	}
}
