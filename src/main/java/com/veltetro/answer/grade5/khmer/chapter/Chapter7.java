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

/**
 * Chapter screen that lists its pages in a RecyclerView under a banner ad, and shows an
 * interstitial ad when the user presses back.
 */
public class Chapter7 extends AppCompatActivity {
    ChapterMainBinding binding;
    Activity activity;
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Connectivity is checked only once, at creation. The rest of onCreate still runs while
        // the dialog is up.
        if (!isConnected(this)) buildDialog(this).show();// Internet Dialog

        BannerAds.buildNewConfig(this); // Load Banner Ads

        // Path Download Image
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-2a3RiNtKsPM/Xrd2CcsVjxI/AAAAAAAAkaI/jwhGdlUGPQgUp-mfYRUz48caf93f6GkQACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_16.jpg","16Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-V_FFwDCubyg/Xrd2M_UuSOI/AAAAAAAAkbg/mC6oChUBwM4y68Ddc8D6W6m4qWfnIGPYACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_17.jpg","17Aah"));

        // Binding
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));

        // Both entries are added before the list reaches the adapter.
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));    //Show Banner Ads

        // Open Interstitial Ad Full Screen
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            boolean loading;

            // The first back press while enabled starts an ad load; presses while it runs are
            // ignored. The screen stays open until that load fails or its ad is dismissed.
            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();

                // The ad slot id is read from string resources.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A failed load still lets the user leave: the banner is destroyed and the
                        // activity finishes with no ad.
                        BannerAds.DestroyBanner();
                        finish();
                        // Turning this callback off makes the dispatcher pass the press to the next
                        // handler instead of re-entering here, which ignores presses until an ad is
                        // shown. It is turned back on afterwards.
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
                                // This mirrors the failed-load path and runs only after the user
                                // closes the ad.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });

                        // Chapter7.this is required because this inside the listener refers to the
                        // listener.
                        pagInterstitialAd.show(Chapter7.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // The callback is registered with this activity as lifecycle owner, so it is dropped when
        // the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * True only for an active network reporting Wi-Fi or cellular transport. False
     * when the ConnectivityManager, the active network or its capabilities
     * are missing, or for other transports such as Ethernet.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = null;
        if (connectivityManager != null) {
            network = connectivityManager.getActiveNetwork();
        }

        NetworkCapabilities capabilities = null;
        if (connectivityManager != null && network != null) {
            capabilities = connectivityManager.getNetworkCapabilities(network);
        }

        boolean isConnected = false;
        if (capabilities != null) {
            isConnected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        }

        return isConnected;
    }

    /**
     * Returns the builder without showing it. Back finishes this activity, and the default
     * cancelable dialog can also be dismissed by tapping outside, which leaves the screen open.
     */
    public AlertDialog.Builder buildDialog(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }
}
