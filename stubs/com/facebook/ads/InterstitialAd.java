package com.facebook.ads;

import android.content.*;

// A stand-in for the Facebook interstitial; with no network, no ad ever loads.
public class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
