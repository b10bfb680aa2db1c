package com.google.android.gms.ads;

// A stand-in for the AdMob ad listener.
public abstract class AdListener {
    public abstract void onAdClosed();

    public abstract void onAdFailedToLoad(int errorCode);
}
