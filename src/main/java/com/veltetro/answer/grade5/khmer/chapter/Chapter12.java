/*
 * Shows one item, made of an image link and a label, in a vertical RecyclerView, with a banner ad
 * in the bannerId view. onCreate runs a single connection check and shows the dialog from
 * buildDialog when offline. The dialog's button destroys the banner and finishes the activity.
 * Back presses are held by a callback that loads an interstitial ad. It leaves the screen only
 * once the load fails or the shown ad is dismissed, and in both cases it destroys the banner,
 * finishes and then sends the press on past itself.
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

public class Chapter12 extends AppCompatActivity {

    ChapterMainBinding binding;
    /**
     * Holds a single row, added before the adapter is created.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * Kept so the anonymous ad listener can pass this activity to show().
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        // Content is set before the banner lookup below, which needs the inflated views.
        setContentView(binding.getRoot());
        // True only for an active Wi-Fi or cellular network; otherwise the dialog is shown over
        // the built screen.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }

        BannerAds.buildNewConfig(this);

        // Only one row, so the list shows just this item.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-72UHwbUQhFw/Xrd2nUYLZ_I/AAAAAAAAke4/drgpdOjy0Ig5r_HCAnq_L6wHnve710o3ACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_25.jpg","25Aah"));

        // Fixed size tells RecyclerView its bounds do not depend on the adapter's contents.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // On back, show an interstitial ad first; leave directly if it fails to load
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            // Starts false; holds off a second load until the first one gets an ad.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                // A load starts on the first back press and later presses are ignored while it
                // loads; the activity remains until load fails or the ad is dismissed.
                PAGInterstitialRequest pagInterstitialRequest = new PAGInterstitialRequest();
                // The request is asynchronous; the screen stays until one of the listener methods
                // below runs.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), pagInterstitialRequest, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        Chapter12.this.finish();
                        // setEnabled here switches off this back callback itself, so the press
                        // sent next goes to the default handling instead of starting another load.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShowed() {
                            }

                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdDismissed() {
                                // Called after the user closes the ad; it repeats the exit steps
                                // of onError.
                                BannerAds.DestroyBanner();
                                Chapter12.this.finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        // The activity field is used because this inside the listener is the
                        // listener.
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    public boolean isConnected(Context context) {
        // A null manager counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (connectivityManager != null) {
            // With no default network, for example in airplane mode, this is null and the result
            // stays false.
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                // Ethernet-only or other transports give false; only Wi-Fi or cellular set true.
                if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
                    isConnected = true;
                }
            }
        }
        return isConnected;
    }

    public AlertDialog.Builder buildDialog(Context context) {
        // Built but not shown here; the caller shows it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        // The only button removes the banner and finishes; dismissing the dialog by other means
        // keeps the screen open.
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }

}
