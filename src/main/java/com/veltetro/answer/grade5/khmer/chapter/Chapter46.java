/*
 * Sets up a chapter screen around a vertical RecyclerView, a banner ad in the bannerId view and an
 * interstitial ad shown on leaving. onCreate inflates the layout, shows the buildDialog warning
 * when isConnected finds neither Wi-Fi nor cellular, attaches ChapterAdapter to the list and
 * registers a back callback. Each back press starts at most one interstitial load at a time. The
 * screen closes once the load fails or the ad is dismissed, and the banner is destroyed first on
 * either path.
 */
package com.veltetro.answer.grade5.khmer.chapter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.veltetro.answer.grade5.khmer.R;
import com.veltetro.answer.grade5.khmer.adapter.ChapterAdapter;
import com.veltetro.answer.grade5.khmer.ads.BannerAds;
import com.veltetro.answer.grade5.khmer.databinding.ChapterMainBinding;
import com.veltetro.answer.grade5.khmer.model.ChapterModels;

import java.util.ArrayList;

public class Chapter46 extends AppCompatActivity {

    /**
     * Assigned in onCreate before setContentView and used to reach rvMain.
     */
    ChapterMainBinding binding;
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * Set to this in onCreate so the nested ad listeners, where this is the listener, can pass the
     * screen to show.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating comes first, since setContentView takes the binding's root view.
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;

        // Check Connection Internet
        if (!isConnected(this)) buildDialog(this).show();

        //Ads Banner
        BannerAds.buildNewConfig(Chapter46.this);

        // Declares that item changes never resize the RecyclerView itself, so it can skip relayout
        // of its own bounds.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(Chapter46.this));
        ChapterAdapter adapter = new ChapterAdapter(Chapter46.this,arrayList);
        binding.rvMain.setAdapter(adapter);

        // Must follow setContentView, because findViewById returns null until the layout is
        // attached.
        BannerAds.ShowBanner(Chapter46.this, findViewById(R.id.bannerId));

        // Enabled at once, so back runs the ad flow first.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            // True while a load is pending, so a second quick press returns without starting
            // another load; onAdLoaded resets it after show.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The ad unit id comes from the interstitial_ads string resource; the result comes
                // back later through onError or onAdLoaded.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A failed load still closes the screen, banner first and then finish.
                        BannerAds.DestroyBanner();
                        finish();
                        // Turned off so the dispatcher falls through to the default back handling;
                        // left on, it would call this again and be ignored, as no ad has been
                        // shown.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Set before show, so the dismiss callback is ready as soon as the ad can
                        // be closed.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShowed() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdDismissed() {
                                // The screen leaves only after the ad is closed, with the same
                                // steps as onError.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        // Passes the activity field, because this here is the load listener.
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * Checks the connectivity manager, then the active network, then its capabilities, and any
     * null among them leaves result false. Only Wi-Fi or cellular transport gives true, so an
     * Ethernet-only network gives false.
     */
    public boolean isConnected(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                if (networkCapabilities != null)
                    result = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            }
        }
        return result;
    }

    /**
     * Returns the builder unshown, so the caller calls show. Its Back button destroys the banner
     * and finishes the screen.
     */
    public AlertDialog.Builder buildDialog(Context context) {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }
}
