/*
 * Builds a screen holding a single chapter entry, made from an address string and a label, in a
 * RecyclerView backed by ChapterAdapter, plus a banner ad. A dialog warns first when the active
 * network has neither Wi-Fi nor cellular transport. The back button is routed through a callback
 * that loads an interstitial ad and closes the activity when the load fails or the ad is
 * dismissed. Every way out written here destroys the banner before finish.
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

public class Chapter49 extends AppCompatActivity {

    Activity activity;
    /**
     * Holds the inflated layout; rvMain is reached through it.
     */
    ChapterMainBinding binding;
    /**
     * Gets its single entry in onCreate and is then handed to the adapter unchanged.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        // Installs the inflated layout; findViewById for the banner depends on this having run
        // first.
        setContentView(binding.getRoot());
        // Dialog show
        if (!isConnected(this)) {
            // A warning only: list and banner setup below continue whether the dialog shows or
            // not.
            final AlertDialog.Builder builder = buildDialog(Chapter49.this);
            builder.show();
        }
        // Must run before ShowBanner later in this method.
        BannerAds.buildNewConfig(this);
        // Only one entry on this screen.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-VGjM2wgbAtY/Xrd1U4a_2FI/AAAAAAAAkUE/Xy5uLVPedJoIywYylrnXe21mpKvEQYDBwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_116.jpg", "116Aah"));

        // Adapter item changes will not resize the RecyclerView, which lets it skip a relayout.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter chapterAdapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(chapterAdapter);

        // The banner shown here is destroyed on each of the exit paths below, before finish.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // Enabled from construction. Its loading field starts false and marks a pending ad
        // request.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                // The first press requests an ad. The screen closes only after this load errors or
                // the ad is dismissed, and a repeat press while it loads is ignored.
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The request runs in the background. One of the two listener methods reports the
                // result later.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // No ad could be loaded, so the banner is released and the activity is
                        // closed right away.
                        BannerAds.DestroyBanner();
                        finish();
                        // With this callback disabled, the dispatcher passes the press on rather
                        // than calling back here, which ignores presses until an ad is shown.
                        // Re-enabling restores it for the next press.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Set before show so that the dismissal, which closes the activity, is
                        // delivered here.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShowed() {
                                // Callback when the ad is showed.
                            }

                            @Override
                            public void onAdClicked() {
                                // Callback when a click event occurs on the interstitial ad.
                            }

                            @Override
                            public void onAdDismissed() {
                                // The same teardown and exit as onError, reached after the user
                                // closes the ad.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        pagInterstitialAd.show(Chapter49.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Bound to this activity as lifecycle owner: active only while started, removed on
        // destroy.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    // Check Internet connection
    public boolean isConnected(Context context) {
        // True only if the active network has Wi-Fi or cellular transport. A null manager, no
        // active network or null capabilities return false. An active network with neither
        // transport, for instance Ethernet only, returns false as well.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                return networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        }
        return false;
    }

    // Show Dialog
    public AlertDialog.Builder buildDialog(Context context) {
        // Create an alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Set the dialog title and message
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");

        // Add a positive button
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        // Handed back unshown for onCreate to show. Its Back button leaves at once, without an
        // interstitial, after releasing the banner.
        return builder;
    }
}
