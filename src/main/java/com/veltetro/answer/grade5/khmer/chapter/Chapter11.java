/*
 * Sets up a screen with a vertical RecyclerView, a banner ad from BannerAds and a one-time
 * connection check that shows a closing dialog when offline. The list handed to the adapter gets
 * no items here. A back-press callback takes over leaving: it loads an interstitial ad and
 * finishes the activity only from the load-error listener or from the ad-dismissed listener. Both
 * listeners destroy the banner first and then pass the press on to the default handling.
 * isConnected and buildDialog are the helpers onCreate uses for the offline case.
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

public class Chapter11 extends AppCompatActivity {

    ChapterMainBinding binding;
    /**
     * No rows are added in this class, so the adapter gets a list of size zero.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * Stored in onCreate so the ad listener can hand this activity to show().
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        // The content must be set before findViewById for bannerId below can find the view.
        setContentView(binding.getRoot());
        // The check runs once, at creation; a connection lost later does not bring the dialog up.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }

        BannerAds.buildNewConfig(this);

        // Fixed size lets RecyclerView skip resizing itself when the adapter's data changes.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // On back, show an interstitial ad first; leave directly if it fails to load
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            // Field of the callback, false at first; true while one ad load is under way.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                // The first back press loads an ad and later ones are ignored while it loads;
                // nothing leaves until a listener below runs.
                PAGInterstitialRequest pagInterstitialRequest = new PAGInterstitialRequest();
                // The load is asynchronous: this method returns at once, and one listener method
                // below ends the flow.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), pagInterstitialRequest, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        // finish() only marks the activity to close; the lines after it still run.
                        Chapter11.this.finish();
                        // This is the callback's setEnabled; while off, the dispatcher skips it and
                        // goes on to the default back handling instead of a callback that ignores
                        // presses while a load is under way.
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
                                // Runs when the user closes the shown ad; the exit steps match
                                // onError.
                                BannerAds.DestroyBanner();
                                Chapter11.this.finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        // Passes the stored activity, since this inside the listener is the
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
        // A null manager is treated as no connection.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (connectivityManager != null) {
            // Null when there is no default network, for example in airplane mode, which gives
            // false.
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                // Capabilities with neither Wi-Fi nor cellular, such as Ethernet only, also give
                // false.
                if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
                    isConnected = true;
                }
            }
        }
        return isConnected;
    }

    public AlertDialog.Builder buildDialog(Context context) {
        // Returns the builder unshown; onCreate calls show() on it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        // Only this button closes the screen; it also tears down the banner.
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }

}
