/*
 * A base activity with helpers to close a sliding drawer and to load and show an interstitial ad,
 * telling a listener at once when no ad is ready.
 */
package i2tech.independencegreetings;

import android.app.*;
import android.support.v7.app.*;
import android.widget.*;

import com.facebook.ads.*;

public class FBAdUtilsActivity extends AppCompatActivity {
    public interface FBInterstitialAdClosedListener {
        void isFBAdClosed(boolean val);
    }

    private SlidingDrawer slidingDrawer;
    private InterstitialAd fbInterstitialAd;
    private FBInterstitialAdClosedListener fbAdClosedListener;

    /**
     * Needs a layout with this id; sliderClose depends on this running first.
     */
    public void setSlidingDrawerListener(Activity activity) {
        slidingDrawer = activity.findViewById(R.id.slidingDrawer);
    }

    public void sliderClose() {
        slidingDrawer.close();
    }

    public void loadFBInterstitialAd(FBInterstitialAdClosedListener listener) {
        fbAdClosedListener = listener;
        fbInterstitialAd = new InterstitialAd(this);
        fbInterstitialAd.loadAd();
    }

    /**
     * Requires loadFBInterstitialAd first, which sets both the ad and the listener.
     */
    public void showFBInterstitialAd() {
        if (fbInterstitialAd.isAdLoaded())
            fbInterstitialAd.show();
        else
            fbAdClosedListener.isFBAdClosed(true);
    }
}
