// Stand-in for the in-app billing service, which cannot be had here. It answers every purchase
// request as not purchased; only a test can put a purchased answer in latestPurchase.
// The service that the store's billing is reached through; billing is supported while it runs.
package com.velvaro.inapp.billing;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class BillingService extends Service {
	@Override
	public void onCreate() {
		super.onCreate();
		BillingHelper.service = this;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (BillingHelper.service == this) {
			BillingHelper.service = null;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
