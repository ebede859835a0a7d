/*
 * Base activity that loads a banner into the templateContainer view and ties the ad's life to the
 * activity's. loadBannerAd fills a BannerAdHolder and stores it in bannerHolder. When
 * AppUtils.isAdFree returns true it hides the ad; otherwise it starts a load with a main-thread
 * Handler and a BannerAdCallback. onPause and onResume pause and resume the ad view when one
 * exists, and onDestroy cancels the pending task and destroys the ad view.
 */
package com.solrivo.android.main.ads.admob;

import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.mobtop.android.german.R;
import com.solrivo.android.main.utility.AppUtils;

import ads.AdViewHandle;
import ads.BannerAdCallback;
import ads.BannerAdHolder;

/**
 * Base activity that shows a banner ad.
 */
public class BannerAppCompatActivity extends AppCompatActivity {


    public BannerAdHolder bannerHolder;

    /**
     * Looks up templateContainer, so the layout must already be set with setContentView.
     */
    public final void loadBannerAd(String adUnitId) {

        ViewGroup bannerAdLayout = findViewById(R.id.templateContainer);

        BannerAdHolder holder = new BannerAdHolder();
        holder.retryCount=0;
        holder.loaded=false;
        holder.container = bannerAdLayout;
        if (AppUtils.isAdFree(this)) {

            holder.hideAd();
        } else {
            holder.activity = this;
            holder.adUnitId=adUnitId;
            holder.handler = new Handler(Looper.getMainLooper());
            holder.callback = new BannerAdCallback(holder);
            holder.loadAd();
        }

        bannerHolder = holder;

    }

    @Override
    public void onDestroy() {
        if (bannerHolder != null) {
            // The handler is set only on the non-ad-free path, so this call is guarded.
            try {
                bannerHolder.handler.removeCallbacks(bannerHolder.pendingTask) ;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Cleared so the holder keeps no handler or task once the activity is gone.
            bannerHolder.handler = null;
            bannerHolder.pendingTask = null;
            if (bannerHolder.adWrapper != null) {
                try {
                    if (bannerHolder.adWrapper.adView != null) {
                        AdViewHandle adView = bannerHolder.adWrapper.adView;
                        adView.destroy();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bannerHolder.adWrapper = null;
            }
        }
        super.onDestroy();
    }
    @Override
    public void onResume() {
    	// super.onResume runs first here and super.onPause runs last below, so the ad resumes
    	// after the activity resumes and pauses before the activity pauses.
    	super.onResume();
        if (bannerHolder!=null&&bannerHolder.adWrapper!=null && bannerHolder.adWrapper.adView != null) {
            AdViewHandle adView = bannerHolder.adWrapper.adView;
            adView.resume();
        }
    }

    @Override
    public void onPause() {
        if (bannerHolder!=null&&bannerHolder.adWrapper!=null && bannerHolder.adWrapper.adView != null) {
            AdViewHandle adView = bannerHolder.adWrapper.adView;
            adView.pause();
        }


        super.onPause();
    }

}
