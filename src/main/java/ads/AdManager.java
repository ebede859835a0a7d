package ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.solrivo.android.main.DictionaryApplication;
import com.solrivo.android.main.activity.DialogCallback;

/**
 * The app's one interstitial ad, shared by all screens: loaded in the background, and offered to
 * the listener (the drawer screen's ad rules) at a user action.
 */
public class AdManager {

    public static AdManager instance;

    public DialogCallback listener;
    /** The loaded ad, or null while none is ready. */
    public InterstitialAd interstitialAd;
    public long lastLoadTime;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted to the main-looper handler, so loadAd runs on the main thread whichever thread
     * showInterstitial was called from.
     */
    public final Runnable loadRunnable = new Runnable() {
        @Override
        public void run() {
            loadAd();
        }
    };

    public AdManager(DialogCallback listener) {
        this.listener = listener;
    }

    /**
     * Each call builds a fresh ad. It only becomes interstitialAd once it has loaded, so a failed
     * load leaves the field null.
     */
    public void loadAd() {
        final InterstitialAd ad = new InterstitialAd(DictionaryApplication.appTracker.getContext());
        ad.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        ad.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd = ad;
                lastLoadTime = System.currentTimeMillis();
            }
        });
        ad.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded ad once and starts loading the next one.
     */
    public void showInterstitial() {
        if (interstitialAd == null) {
            return;
        }
        interstitialAd.show();
        // Cleared at once so the same ad is never shown twice. The next ad is then loaded through
        // the handler.
        interstitialAd = null;
        handler.post(loadRunnable);
    }

    /**
     * Only hands the action on. Whether an ad is shown is decided by the listener.
     */
    public void onUserAction() {
        listener.onAvailable();
    }
}
