/*
 * Static helpers for one banner ad: ShowBanner starts several ad SDKs, builds an adaptive banner
 * inside a given frame and loads it, and DestroyBanner destroys it later. The layout lives in one
 * static field, so each ShowBanner call replaces it and DestroyBanner acts on whichever banner was
 * created last.
 */
package com.veltetro.answer.grade5.khmer.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.ISContainerParams;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;
import com.veltetro.answer.grade5.khmer.R;

public class BannerAds {
    public static IronSourceBannerLayout bannerLayout;

    /**
     * Builds the Pangle config from the app's id string and launcher icon with debug logging on;
     * building alone starts nothing.
     */
    public static PAGConfig buildNewConfig(Context activity) {
        return new PAGConfig.Builder()
                .appId(activity.getString(R.string.pangle_id))
                .appIcon(R.mipmap.ic_launcher)
                .debugLog(true)
                .build();
    }

    public static void ShowBanner(Context context, FrameLayout frameLayout) {
        //---------- Banner ---------//
        IronSource.init(context, context.getString(R.string.ironsource_key), IronSource.AD_UNIT.BANNER);

        AudienceNetworkAds.initialize(context);
        MobileAds.initialize(context);

        // Both callbacks are empty, so the banner below is created and loaded whether or not this
        // init succeeds.
        PAGSdk.init(context, buildNewConfig(context), new PAGSdk.PAGInitCallback() {
            @Override
            public void success() {
            }

            @Override
            public void fail(int code, String msg) {
            }
        });

        // BANNER is a static instance, so the adaptive flag and container size set here stay on it
        // for every later use.
        ISBannerSize size = ISBannerSize.BANNER;

        size.setAdaptive(true);
        int maximalAdaptiveHeight = ISBannerSize.getMaximalAdaptiveHeight(FrameLayout.LayoutParams.MATCH_PARENT);
        size.setContainerParams(new ISContainerParams(FrameLayout.LayoutParams.MATCH_PARENT, maximalAdaptiveHeight));

        // The context must be an Activity; any other Context fails this cast.
        bannerLayout = IronSource.createBanner((Activity) context, size);
        frameLayout.addView(bannerLayout);

        bannerLayout.setLevelPlayBannerListener(new LevelPlayBannerListener() {
            @Override
            public void onAdLoaded(AdInfo adInfo) {
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {

            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
            }

            @Override
            public void onAdScreenPresented(AdInfo adInfo) {

            }

            @Override
            public void onAdScreenDismissed(AdInfo adInfo) {

            }

            @Override
            public void onAdLeftApplication(AdInfo adInfo) {

            }
        });
        // Loaded after the banner is in the frame and has its listener, under the placement name
        // DefaultBanner.
        IronSource.loadBanner(bannerLayout, "DefaultBanner");
    }

    public static void DestroyBanner() {
        IronSource.destroyBanner(bannerLayout);
    }
}
