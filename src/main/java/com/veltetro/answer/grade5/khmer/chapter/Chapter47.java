/*
 * Sets up a screen that lists two chapter entries, each built from an address string and a label,
 * in a vertical RecyclerView with a banner ad, and warns with a dialog when no Wi-Fi or cellular
 * network is active. A back press is taken over by a callback that requests an interstitial ad
 * first. The activity finishes once that request fails or the shown ad is dismissed. The dialog's
 * Back button, the load error and the ad dismissal each call BannerAds.DestroyBanner before
 * finish, so the banner set up in onCreate is released on every exit written here.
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

public class Chapter47 extends AppCompatActivity {

    Activity activity;
    /**
     * Set in onCreate before any view is used; rvMain is read from it.
     */
    ChapterMainBinding binding;
    /**
     * Filled once in onCreate and handed to ChapterAdapter; nothing in this class changes it
     * afterwards.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        // The content view has to be in place before findViewById looks up the banner container
        // further down, since that lookup searches this inflated hierarchy.
        setContentView(binding.getRoot());
        // Dialog show
        if (!isConnected(this)) {
            // Only a warning: onCreate carries on and builds the list and banner whether or not
            // this dialog appears.
            final AlertDialog.Builder builder = buildDialog(Chapter47.this);
            builder.show();
        }
        // The banner config is built before ShowBanner runs further down in this method.
        BannerAds.buildNewConfig(this);
        // Two entries for this screen, both added before the adapter is constructed.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-owLeCn5yP_I/Xrd1RhkYfYI/AAAAAAAAkTU/8uWRSCldst8Wy9DBAnt_inWy5mf_l6F7ACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_110.jpg", "110Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-LB3CXy4LRgc/Xrd1SGSHKUI/AAAAAAAAkTc/ZXyD50wGpiAlUXTFu9CwVzCr-_s1yrexwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_111.jpg", "111Aah"));

        // Tells the RecyclerView that adapter content changes do not alter its own size, so it can
        // skip a full relayout for them.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter chapterAdapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(chapterAdapter);

        // The same banner is torn down on each exit path below, before finish.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // Constructed enabled, so it takes back presses from the start; the loading flag starts
        // false and is set while an ad request is pending.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                // The first press starts a load. The screen stays until this load fails or its ad
                // is dismissed, and pressing again while it loads is ignored.
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The ad unit id comes from a string resource. The result arrives later through
                // exactly one of the two listener methods, not as a return value of this call.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Load failed: the banner is released and the activity finishes without
                        // any ad being shown.
                        BannerAds.DestroyBanner();
                        finish();
                        // Disabling this callback first lets the dispatcher pass the press on
                        // instead of calling back here, which ignores presses until an ad is shown.
                        // It is re-enabled right after.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // The listener is attached before show so the dismissal, which triggers
                        // the exit, reaches it.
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
                                // Same exit sequence as the load-error path, run once the user
                                // closes the ad.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        pagInterstitialAd.show(Chapter47.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Registered with the activity as lifecycle owner, so the dispatcher uses it only while
        // the activity is started and drops it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    // Check Internet connection
    public boolean isConnected(Context context) {
        // Returns true only when the active network reports Wi-Fi or cellular transport. A missing
        // manager, no active network or null capabilities all give false. A network with only
        // Ethernet transport fails both hasTransport checks and also gives false.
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
        // Returned unshown; onCreate calls show on it. Its Back button releases the banner and
        // finishes the activity directly, with no interstitial request.
        return builder;
    }
}
