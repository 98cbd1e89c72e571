package com.veltetro.answer.grade5.khmer.chapter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.widget.FrameLayout;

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
 * One chapter screen: a vertical list of fixed entries, a banner and an interstitial shown on
 * leaving. Back goes through an interstitial load before the screen closes.
 */
public class Chapter64 extends AppCompatActivity {
    ChapterMainBinding binding;
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    Activity activity;

    /**
     * Being offline only shows a dialog. The rest of setup still runs, so the list and banner are
     * built underneath it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Network Connectivity
        if (!isConnected(this)) buildDialog(this).show();

        // Banner
        BannerAds.buildNewConfig(this);

        // The single row is added before the adapter is created, and nothing changes the list
        // afterwards.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-_OIXQLBsRrU/Xrd1wjgctKI/AAAAAAAAkXs/gSoeJhed1yQd7dJGqtspaWbpFXbJx-2SgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_141.jpg", "141Aah"));

        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(Chapter64.this));

        ChapterAdapter adapter = new ChapterAdapter(Chapter64.this, arrayList);
        binding.rvMain.setAdapter(adapter);

        // Banner
        FrameLayout frameLayout = findViewById(R.id.bannerId);
        // This runs after setContentView, so bannerId can be found, and after buildNewConfig,
        // which must come first.
        BannerAds.ShowBanner(this, frameLayout);

        // Interstitial Ads
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                // The first press starts a load and later presses are ignored while it loads. The
                // screen stays open until the load fails or the shown ad is dismissed, so back
                // never exits at once.
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        finish();
                        // Disabling first lets the forwarded back press skip this callback and
                        // reach the default handling. Otherwise it would re-enter
                        // handleOnBackPressed and be ignored, as no ad has been shown.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);

                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd ad) {

                        // Only dismissal closes the screen. Clicks and showing need no action.
                        ad.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdDismissed() {
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }

                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdShowed() {
                            }
                        });
                        ad.show(Chapter64.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });

            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);


    }

    // Network Connectivity
    public boolean isConnected(Context context) {
        // Only Wi-Fi or cellular counts as connected, so Ethernet alone reads as offline. A
        // missing manager, no active network or no capabilities all give false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) {
                return false;
            }
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
        }
        return false;
    }

    /**
     * The builder is returned unshown so the caller decides when to show it. "Back" finishes only
     * this activity.
     */
    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n🙏🙏🙏");

        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }
}
