// Stand-in for the AdMob SDK (com.google.ads), which no registry serves. There is no ad network:
// an ad, banner or interstitial.
package com.google.ads;

public interface Ad {
}
