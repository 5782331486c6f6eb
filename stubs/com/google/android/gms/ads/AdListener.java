// Stand-in for the ad service's listener, which can't be reached here. No ad ever loads, so
// nothing calls it.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}
