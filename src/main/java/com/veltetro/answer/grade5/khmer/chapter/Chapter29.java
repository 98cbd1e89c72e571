/*
 * Shows a chapter screen: a vertical RecyclerView fed from a list of ChapterModels through
 * ChapterAdapter, a banner ad placed in the bannerId frame, and an interstitial ad requested when
 * the user goes back. onCreate runs the setup in a fixed order: content view, a one-time
 * connectivity check that may raise a dialog, banner setup, list binding, banner display, then
 * registration of the back callback. The back callback and its ad listeners share a loading flag,
 * so only one ad request runs at a time. The screen closes from the load-error path, the
 * ad-dismissed path or the dialog's Back button, and each of these destroys the banner first.
 */
package com.veltetro.answer.grade5.khmer.chapter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.widget.FrameLayout;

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

public class Chapter29 extends AppCompatActivity {

    /**
     * Assigned in onCreate before any view is touched.
     */
    ChapterMainBinding binding;
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * Holds this screen so that the ad listeners, where "this" means the listener, can pass the
     * Activity to show().
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        // Must come before the findViewById call below, which searches the view set here.
        setContentView(binding.getRoot());

        // Checked once, at creation; the rest of onCreate still runs while the dialog is up.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }

        //Banner ads
        BannerAds.buildNewConfig(this);

        // Tells RecyclerView that its own size does not change with the adapter's contents, so
        // item changes can skip a full layout pass.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the list object itself, so every entry meant to appear must be in
        // it by the time it is bound here.
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        FrameLayout bannerFrame = findViewById(R.id.bannerId);
        BannerAds.ShowBanner(this, bannerFrame);

        // Enabled from the start, so back goes through the interstitial request. The screen stays
        // open until that request answers with an error or a loaded ad.
        OnBackPressedCallback backPress = new OnBackPressedCallback(true) {
            // False until the first back press. It is set back to false only in onAdLoaded, so
            // after a failed load it stays true while the screen finishes.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                // Presses that arrive during a pending load are consumed here and do nothing,
                // because the callback stays enabled.
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The ad unit comes from the interstitial_ads string resource, and the result
                // arrives later through one of the two listener methods.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        finish();

                        // Disabled around the re-dispatch so the dispatcher skips this callback and
                        // reaches the default back handling. Left enabled, it would swallow the
                        // press, as no ad has been shown.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Set before show() so that the dismissal is reported to this listener.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShowed() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdDismissed() {
                                // Takes the same exit as the error path, once the user closes the
                                // ad.
                                BannerAds.DestroyBanner();
                                finish();

                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });

                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };

        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, backPress);
    }

    /**
     * Returns true only when the active network reports Wi-Fi or cellular transport. A null
     * manager, no active network or null capabilities each give false, and an Ethernet-only
     * network also gives false, since neither transport matches.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        }

        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }

        NetworkCapabilities capabilities =
                connectivityManager.getNetworkCapabilities(network);

        return capabilities != null &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }

    /**
     * Builds the dialog but does not show it; the caller calls show(). There is no setCancelable
     * call, so the dialog can still be dismissed without the button, which leaves the screen open.
     */
    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\ud83d\ude4f\ud83d\ude4f\ud83d\ude4f");
        // This is the only button. It removes the banner, then closes the screen.
        builder.setPositiveButton("Back", ((dialog, which) -> {
            BannerAds.DestroyBanner();
            finish();
        }));

        return builder;
    }
}
