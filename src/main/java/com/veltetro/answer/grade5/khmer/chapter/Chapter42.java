/*
 * Shows a screen with a single image entry, an image URL with a label, through ChapterAdapter in a
 * vertical RecyclerView, alongside a BannerAds banner. Being offline only brings up a dialog, and
 * the list and banner setup still run. A back-press callback loads an interstitial ad and finishes
 * the activity when the ad is dismissed or the load fails. The dismissal, load failure and dialog
 * Back paths each destroy the banner before finish.
 */
package com.veltetro.answer.grade5.khmer.chapter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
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

public class Chapter42 extends AppCompatActivity {
    /**
     * Kept so the nested ad listener can hand the screen to show, where this would name the
     * anonymous class.
     */
    Activity activity;
    ChapterMainBinding binding;

    /**
     * Filled once in onCreate and given to the adapter as is.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<> ();

    /**
     * Runs in order: layout, offline warning, banner config, list data and adapter, banner
     * display, then the back-press callback.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Warns only, so everything after it still runs without a network.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }
        // Banner ads
        BannerAds.buildNewConfig(this);

        // One entry here gives the adapter a single item.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-BEXPalT8hnc/Xrd33Lh4LRI/AAAAAAAAkos/8deMGxwS298M46uoV4mPpRAI6ZD87dkaQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_97.jpg","97Aah"));

        // Promises the RecyclerView's own size never depends on its contents, letting it skip
        // laying itself out again when they change.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this,arrayList);
        binding.rvMain.setAdapter(adapter);
        // The layout's bannerId must be a FrameLayout, or the call throws ClassCastException.
        BannerAds.ShowBanner(Chapter42.this, findViewById(R.id.bannerId));

        //Handle Back Press Interstitial Ads
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            // Set by the press that begins a load and cleared in onAdLoaded, so presses during the
            // load are dropped and loads never overlap.
            boolean loading;

            // Begins an asynchronous interstitial load with the ad unit id from the
            // interstitial_ads string resource, and the screen stays open until a listener closes
            // it.
            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    // No ad could load, so the banner is destroyed and the screen closes without
                    // one, and the error details are unused.
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        finish();
                        // Disabled so the dispatcher hands this press to the default back handling
                        // rather than to this callback, which ignores it until an ad is shown; then
                        // re-enabled.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }
                    // Registers the listener before show so the dismissal is seen, and the screen
                    // remains until the user dismisses the ad.
                    @Override
                    public void onAdLoaded(@NonNull PAGInterstitialAd pagInterstitialAd) {
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            // Same exit as on a load error: banner, finish, then default back
                            // handling with the callback off briefly.
                            @Override
                            public void onAdDismissed() {
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }

                            @Override
                            public void onAdShowed() {

                            }

                            @Override
                            public void onAdClicked() {

                            }
                        });
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Using this activity as lifecycle owner means the callback is active only while the
        // activity is started and is removed on destroy.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * True only for an active network with Wi-Fi or cellular transport. A null manager, network or
     * capabilities, or another transport such as Ethernet, returns false, and network validation
     * is not checked.
     */
    public boolean isConnected(Context context) {
        boolean result = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

                if (networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Returns an unshown builder for the caller to show. Back destroys the banner and finishes,
     * and since the builder stays cancelable by default, closing the dialog otherwise keeps the
     * screen open.
     */
    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\ud83d\ude4f\ud83d\ude4f\ud83d\ude4f");
        builder.setPositiveButton("Back", (dialog, which) -> {
            BannerAds.DestroyBanner();
            finish();
        });
        return builder;
    }
}
