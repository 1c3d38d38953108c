// Stand-in for the AdMob SDK (com.google.ads), which no registry serves. There is no ad network:
// a request for an ad, and why none came.
package com.google.ads;

public class AdRequest {
	/**
	 * Only NO_FILL exists here, while the SDK's ErrorCode also has INVALID_REQUEST, NETWORK_ERROR
	 * and INTERNAL_ERROR.
	 */
	public enum ErrorCode {
		NO_FILL
	}
}
