// Stand-in for the in-app billing service, which cannot be had here. It answers every purchase
// request as not purchased; only a test can put a purchased answer in latestPurchase.
// The answer to one purchase request.
package com.velvaro.inapp.billing;

public class Purchase {
	private final boolean purchased;

	public Purchase(boolean purchased) {
		this.purchased = purchased;
	}

	public boolean isPurchased() {
		return purchased;
	}
}
