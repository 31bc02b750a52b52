// Stand-in for MoPub's AdColony adapter (com.mopub.mediation:adcolony, not served by any registry here): the older
// ads module's InitAd names only the class; it mediates nothing.
package com.mopub.mobileads;

public class AdColonyAdapterConfiguration {
}
