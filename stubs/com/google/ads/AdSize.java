// Stand-in for the AdMob SDK (com.google.ads), which no registry serves. There is no ad network:
// the size of a banner.
package com.google.ads;

public class AdSize {
	public static final AdSize BANNER = new AdSize();
}
