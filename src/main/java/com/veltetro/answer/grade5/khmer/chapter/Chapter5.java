/*
 * Presents three chapter entries, each created from an address string and a label, in a vertical
 * RecyclerView with a banner ad, after warning by dialog when no Wi-Fi or cellular network is
 * active. The warning does not stop setup: the list and banner are built in either case. A back
 * press starts an interstitial ad load through a back callback, and the activity finishes when the
 * load errors or the shown ad is dismissed. Those two paths and the dialog's Back button each
 * destroy the banner before finishing.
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

public class Chapter5 extends AppCompatActivity {

    Activity activity;
    /**
     * View binding for the chapter layout, set before rvMain is used.
     */
    ChapterMainBinding binding;
    /**
     * Receives its three entries in onCreate and is not touched again here after going to the
     * adapter.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        // The banner lookup by id further down relies on this layout already being the content
        // view.
        setContentView(binding.getRoot());
        // Dialog show
        if (!isConnected(this)) {
            // Shown only when isConnected is false; onCreate keeps going either way.
            final AlertDialog.Builder builder = buildDialog(Chapter5.this);
            builder.show();
        }
        // Called ahead of ShowBanner, which comes later in this method.
        BannerAds.buildNewConfig(this);
        // Three entries for this screen, added before the adapter exists.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/--Kj5oQLM-3M/Xrd1RmJx_TI/AAAAAAAAkTY/GgELPERAmEku3N11t1mnGU7LwRRGhWIeQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_11.jpg", "11Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/--RnL-SSo6EY/Xrd1ZC7svQI/AAAAAAAAkUY/YE9_6_vmE_spYZ1Nv_L8zp34UpdQrZwzgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_12.jpg", "12Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/--lNq6vz_bGg/Xrd1j1wgHMI/AAAAAAAAkV8/kKtXqXnXR1EGziavm6AhL0UDCKky8x9zACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_13.jpg", "13Aah"));

        // Item changes in the adapter leave the RecyclerView's size unchanged, so a full relayout
        // can be skipped.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter chapterAdapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(chapterAdapter);

        // Whatever is shown here is released by DestroyBanner on each exit path before finish.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // Active from the start because of the true argument. Its loading field starts false and
        // guards against a second ad request.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                // An ad is loaded on the first press. The screen stays open until the load fails or
                // the ad is dismissed. Pressing again while it loads is ignored.
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // Returns immediately; the load result comes back later on one of the two listener
                // methods.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Failed load: banner released and activity closed without an ad.
                        BannerAds.DestroyBanner();
                        finish();
                        // This callback is disabled first so the dispatcher forwards the press
                        // instead of reaching this handler again, which ignores it until an ad is
                        // shown. It is enabled again right after.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Registered before show so the dismissal that ends the screen is
                        // received.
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
                                // Repeats the onError exit once the ad is closed.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        pagInterstitialAd.show(Chapter5.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // With the activity as lifecycle owner, the dispatcher calls this only while the activity
        // is started and removes it on destroy.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    // Check Internet connection
    public boolean isConnected(Context context) {
        // Returns true only for an active network with Wi-Fi or cellular transport. A null
        // manager, no active network or null capabilities give false, and so does a network with
        // another transport only, such as Ethernet.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network activeNetwork = cm.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);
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
        // Returned without being shown; onCreate shows it. Back skips the interstitial, releases
        // the banner and finishes.
        return builder;
    }
}
