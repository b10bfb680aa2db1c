/*
 * Wraps one interstitial ad and acts as its listener, passing close and load-failure events on to
 * the caller's listener.
 */
package utils;

import android.content.*;

import com.google.android.gms.ads.*;

public class AdMobUtils extends AdListener {
    public interface InterstitialAdClosedListener {
        void isAdMobAdClosed(boolean val);

        void isAdMobAdLoadFailed(boolean val);
    }

    private final InterstitialAd interstitialAd;
    private InterstitialAdClosedListener listener;

    public AdMobUtils(Context context) {
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdListener(this);
    }

    public void loadInterstitialAd(InterstitialAdClosedListener listener) {
        // Set before loading so that any event from the load finds a listener; the callbacks below
        // need it.
        this.listener = listener;
        interstitialAd.loadAd();
    }

    // With no ad loaded, the ad counts as closed at once.
    public void showInterstitialAd() {
        if (interstitialAd.isLoaded())
            interstitialAd.show();
        else
            onAdClosed();
    }

    @Override
    public void onAdClosed() {
        listener.isAdMobAdClosed(true);
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        listener.isAdMobAdLoadFailed(true);
    }
}
