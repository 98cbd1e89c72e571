/*
 * Shows a screen that lists three image entries, each an image URL with a short label, through
 * ChapterAdapter in a vertical RecyclerView, plus a banner from BannerAds. onCreate checks
 * connectivity first but only warns with a dialog, so the list and banner setup run either way. A
 * back-press callback loads an interstitial ad and closes the activity once the ad is dismissed or
 * fails to load. The ad-dismissed, load-failed and dialog Back paths each destroy the banner
 * before calling finish.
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

public class Chapter4 extends AppCompatActivity {

    /**
     * Kept for the ad listener below, where this names an anonymous class rather than the screen.
     */
    Activity activity;
    ChapterMainBinding binding;

    /**
     * Filled once in onCreate, and the order of the add calls is the order handed to the adapter.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The warning does not stop the steps below, so the list and banner setup still run with
        // no network.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }
        // Banner ads
        BannerAds.buildNewConfig(this);

        // Three entries here give the adapter three items, in this order.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-TNzY9YiD46Y/Xrd3kMGECCI/AAAAAAAAkmY/hMMwbTPv-KsVxhFeoXnJUgTzJeHqj990gCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_8.jpg", "8Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-CgT4MBogKJs/Xrd3wOnPeDI/AAAAAAAAkn0/E_MTPlQoGN8hfk2spuRl6xMfQzFJh8Q5QCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_9.jpg", "9Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-cXCMdElk228/Xrd1NokIWqI/AAAAAAAAkSs/-DfUUCsZGusQSdto-W6yRG9Is2xIWlaugCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_10.jpg", "10Aah"));

        // Promises that content changes never alter the RecyclerView's own size, so it can skip
        // laying itself out again when they happen.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this,arrayList);
        binding.rvMain.setAdapter(adapter);

        // The bannerId view in the layout must be a FrameLayout, or the call throws ClassCastException.
        BannerAds.ShowBanner(Chapter4.this, findViewById(R.id.bannerId));

        //Handle Back Press Interstitial Ads
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            // True from the press that starts a load until onAdLoaded runs, and presses in between
            // return at once, so only one load is in flight.
            boolean loading;

            // Each accepted press starts an asynchronous load for the ad unit id in the
            // interstitial_ads string resource, and the screen stays open until a listener below
            // closes it.
            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    // When the load fails, the screen closes without an ad after the banner is
                    // destroyed, and the code and message go unused.
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        finish();
                        // Disabling first makes the dispatcher skip this callback, which ignores
                        // presses until an ad is shown, and run the default back handling; it is
                        // re-enabled right after.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }
                    // The listener is set before show so the dismissal is caught, and the screen
                    // stays open until then.
                    @Override
                    public void onAdLoaded(@NonNull PAGInterstitialAd pagInterstitialAd) {
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            // Runs the same exit as the load error: destroy the banner, finish,
                            // then default back handling with the callback briefly off.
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
        // Tied to this activity's lifecycle, so the dispatcher uses it only while the activity is
        // started and drops it on destroy.
        getOnBackPressedDispatcher().addCallback(this, callback);

    }
    /**
     * True only if an active network exists and reports Wi-Fi or cellular transport. A null
     * manager, network or capabilities, or any other transport such as Ethernet, gives false, and
     * only the transport is tested, not whether the network is validated.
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
     * Returns the builder unshown, so the caller shows it. Back destroys the banner and finishes,
     * and the builder keeps its default cancelable setting, so closing the dialog another way
     * leaves the screen open.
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
