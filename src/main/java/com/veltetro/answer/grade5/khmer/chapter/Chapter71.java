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
 * Chapter screen that shows a RecyclerView under a banner ad, and shows an interstitial ad on back
 * press.
 */
public class Chapter71 extends AppCompatActivity {
    ChapterMainBinding binding;
    Activity activity;
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Connectivity is checked only at creation. Setup below runs regardless of the dialog.
        if (!isConnected(this)) buildDialog(this).show();// Internet Dialog
        
        BannerAds.buildNewConfig(this); // Load Banner Ads

        // Binding
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));

        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));    //Show Banner Ads

        // Open Interstitial Ad Full Screen
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            boolean loading;

            // The first back press while enabled starts an ad load; later presses are ignored while
            // it runs. The activity closes only after the load fails or the ad is dismissed.
            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();

                // The ad slot id comes from string resources.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A failed load still exits: the banner is destroyed and the activity
                        // finishes with no ad.
                        BannerAds.DestroyBanner();
                        finish();
                        // Disabling this callback first sends the press to the next handler instead
                        // of back here, which ignores presses until an ad is shown. It is
                        // re-enabled right after.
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
                                // This is the same exit path as a failed load, run once the ad is
                                // closed.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });

                        // Chapter71.this is required because this refers to the listener here.
                        pagInterstitialAd.show(Chapter71.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // The callback is bound to this activity's lifecycle, so it is removed on destroy.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * True only for an active network with Wi-Fi or cellular transport. False if
     * the ConnectivityManager, the network or its capabilities are missing, or for
     * other transports such as Ethernet.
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
     * The builder is returned unshown. Back finishes this activity, and tapping outside dismisses
     * the default cancelable dialog and leaves the screen open.
     */
    public AlertDialog.Builder buildDialog(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }
}
