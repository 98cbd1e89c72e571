/*
 * Shows one chapter's answer pages as a vertical list and puts an interstitial ad in front of
 * leaving the screen. onCreate inflates the layout, shows the dialog from buildDialog when
 * isConnected finds no Wi-Fi or cellular network, loads two page entries and shows a banner. On
 * back, an interstitial is loaded. When that ad is dismissed, or the load fails, the banner is
 * destroyed, the activity finishes and the press is dispatched again with the callback switched
 * off.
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

public class Chapter50 extends AppCompatActivity {
    ChapterMainBinding binding;
    /**
     * Filled once in onCreate and never changed afterwards, so the list's contents stay fixed for
     * the activity's life.
     */
    final  ArrayList<ChapterModels> arrayList = new ArrayList<>();
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set as content before findViewById below, otherwise the banner
        // container lookup would find nothing.
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = Chapter50.this;

//        Check Network Connection
        if (!isConnected(Chapter50.this)) buildDialog(Chapter50.this).show();

//        BannerAds
        BannerAds.buildNewConfig(Chapter50.this);

        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-q9fI-kQhlF8/Xrd1VkmRBzI/AAAAAAAAkUM/PKS3t6OPoPMWCEQcFMYNcqiGbcIpBanBgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_117.jpg", "117Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-fYO9Yee36j0/Xrd1Xn1ui1I/AAAAAAAAkUc/yD5WhgjIEtklzfDe6NQC5wm2U8LtZ4sOQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_118.jpg", "118Aah"));

        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(Chapter50.this, arrayList);
        binding.rvMain.setAdapter(adapter);

        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // Enabled from the start, so the first back press starts an ad load; later ones are ignored
        // while it runs.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Set when a load starts and cleared only after the loaded ad is shown; the error path
            // leaves it set because that path finishes the activity.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
//                Interstitial Ads
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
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
                                BannerAds.DestroyBanner();
                                finish();
                                // The callback is switched off first so the dispatched press skips
                                // it and reaches earlier callbacks or the activity's default back
                                // handling. If it stayed on, the press would land here again and,
                                // with loading already false, start another ad load.
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }

                    // The code and message are unused. A failed load exits the same way as a
                    // dismissed ad, so back still closes the screen, just without an ad.
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        finish();
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }
                });
            }
        };
        // Registered with this activity as lifecycle owner, so the dispatcher uses it only while
        // the activity is started and removes it on destroy.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * True only when there is an active network whose capabilities report Wi-Fi or cellular
     * transport. A null manager, no active network or null capabilities all return false. So does
     * a network that carries only some other transport.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        }
        return false;
    }

    /**
     * Builds the warning but leaves showing it to the caller. Back destroys the banner and
     * finishes. The builder keeps the default cancelable setting, so dismissing the dialog another
     * way leaves the screen open.
     */
    public AlertDialog.Builder buildDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }
}
