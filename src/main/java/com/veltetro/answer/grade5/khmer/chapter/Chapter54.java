/*
 * Builds a chapter screen that lists two image entries in a vertical RecyclerView alongside a
 * banner, and shows a warning dialog first when no Wi-Fi or cellular network is active. Leaving
 * goes through an interstitial ad. The back callback loads one, and either a load error or closing
 * the shown ad calls DestroyBanner, finishes the activity and sends back on to default handling. A
 * flag inside the callback drops back presses while a load is pending.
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

public class Chapter54 extends AppCompatActivity {

    /**
     * Set in onCreate so the nested ad listeners, where this means the listener, can still hand
     * the activity to show().
     */
    Activity activity;
    ChapterMainBinding binding;
    /**
     * Filled only in onCreate, before the adapter is built from it.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        // The root becomes the content view before the findViewById call below, which can only
        // find the banner container inside this inflated layout.
        setContentView(binding.getRoot());
        activity = this;

        // A missing network only raises the dialog. onCreate carries on, so the list and banner
        // are still set up, and the dialog's button is what leaves the screen.
        if(!isConnected(this)) buildDialog(this).show();
        BannerAds.buildNewConfig(this);

        // Each model pairs an image address with a label string, and these two entries make up the
        // whole list.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-Kc91XE2_GC8/Xrd1emtnIxI/AAAAAAAAkVU/Yi8_iv0PMLQhUz_cHIu9xfiysPKfDkv8QCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_125.jpg", "125Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-ww5H0MoHcb8/Xrd1gL8SgjI/AAAAAAAAkVg/CnmPcEz6HIYjihcW773vXiCrLOu-aGXYgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_126.jpg", "126Aah"));

        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);
        // Runs after buildNewConfig above, so the banner setup call comes before the banner is
        // placed into bannerId.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // Back shows an interstitial first, then leaves the screen
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            // False until the first press. It is set when a load starts and reset only after
            // show() in onAdLoaded, so on the error path it stays set while the screen closes.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The first back press starts a load, later presses are ignored while it loads, and
                // nothing is kept between presses.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        finish();
                        // Disabling first makes the re-dispatched back skip this callback, which
                        // ignores presses until an ad is shown, and fall through to default
                        // handling. It is enabled again afterwards.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }
                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Attached before show() so the close is caught. Closing the ad then takes
                        // the same exit as a failed load.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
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

                        // The flag below is cleared as soon as this call returns, not when the ad
                        // is closed.
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Added with the activity as lifecycle owner, so the dispatcher uses it only while the
        // activity is started and drops it on destroy.
        getOnBackPressedDispatcher().addCallback(this,backCallback);
    }
    /**
     * Returns true only when an active network exists and reports Wi-Fi or cellular transport. A
     * missing manager, no active network or null capabilities each give false.
     */
    public boolean isConnected(Context cxt){
        ConnectivityManager connectivityManager = (ConnectivityManager) cxt.getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                // For example, Wi-Fi alone gives true, while a network with only ethernet
                // transport gives false.
                return networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        }
        return false;
    }
    /**
     * Returns the builder unshown, and onCreate shows it. Because the builder keeps the default
     * cancelable setting, dismissing the dialog without the button leaves the screen open.
     */
    public AlertDialog.Builder buildDialog(Context cxt){
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n🙏🙏🙏");
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }
}
