/*
 * Shows one chapter screen: a RecyclerView with a fixed set of entries supplied through
 * ChapterAdapter, a banner ad, and an interstitial ad ahead of leaving. onCreate installs the
 * layout and warns with a dialog when neither Wi-Fi nor cellular is active. It then fills the
 * list, starts the banner and registers a back handler. That handler alone closes the screen,
 * releasing the banner and finishing after the interstitial load errors or the shown ad is
 * dismissed.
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

public class Chapter28 extends AppCompatActivity {
    Activity activity;
    ChapterMainBinding binding;

    public Chapter28() {
    }

    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        // Installing the binding root as content view lets findViewById locate the banner
        // container later in onCreate.
        setContentView(binding.getRoot());

        // A warning only: setup continues underneath, so the list and banner are built even
        // offline.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }

        //banner
        BannerAds.buildNewConfig(this);

        // Three entries, each an image address and a second string, kept in the order added here
        // in the list the adapter receives.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-Vra1jd2qTTE/Xrd3VkOLQxI/AAAAAAAAkkg/stQktqg2NUAytwlS8v4GIdUOB_D8YvqrwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_65.jpg", "65Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-wWtmq9OHzTI/Xrd3WMYFV5I/AAAAAAAAkkk/-1tQiX0GiRoJ-nntHNt7WGqxu_Hxl-UCACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_66.jpg", "66Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-UMZqOXzZwZ8/Xrd3WdsEFgI/AAAAAAAAkko/ecEQhcISP7wA8dP1jj1cB_4iH8f6ZY_NgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_67.jpg", "67Aah"));

        // The RecyclerView's size is declared independent of adapter changes, so it need not
        // relayout fully when they happen.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        //show banner
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // Back starts an interstitial load on its first press and ignores presses while it loads.
        // The screen closes only on a load error or after the shown ad is dismissed, and not
        // before.
        final OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Goes true on the first accepted press and back to false only after an ad has loaded.
            // After a load error it stays true while the screen finishes.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The unit id is taken from the interstitial_ads string resource, and the request
                // is sent with default settings.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        finish();
                        // Switching this callback off lets the repeated press reach the activity's
                        // default back handling. If it stayed on, the press would come back here
                        // and start a fresh load. It is turned on again right after.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Must be set before show, or the dismissal that ends the screen would go
                        // unseen.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            // Show and click events are ignored. The exit waits for dismissal.
                            @Override
                            public void onAdShowed() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdDismissed() {
                                // Same exit as the load-error path: drop the banner, finish, and
                                // re-dispatch back with this callback momentarily disabled.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        pagInterstitialAd.show(Chapter28.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };

        // The activity is the lifecycle owner here, so the callback works only while it is started
        // and is removed when it is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);

    }

    /**
     * Answers true only for an active network reporting Wi-Fi or cellular. A missing manager,
     * network or capabilities, or only another transport, returns false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                return capabilities != null &&
                        (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        }
        return false;
    }

    /**
     * Returns the builder without showing it. onCreate calls show on it when the check fails.
     */
    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        // Back in the dialog releases the banner and finishes immediately, bypassing the back
        // callback and any interstitial.
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }

}
