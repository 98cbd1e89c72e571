/*
 * Presents a chapter screen of three image entries in a vertical RecyclerView with a banner, and
 * raises a warning dialog when no Wi-Fi or cellular network is active. The back press is routed
 * through an interstitial ad. The callback starts a load and ignores further presses until it
 * settles. Then a load error, or the user closing the shown ad, runs the same exit: DestroyBanner,
 * finish, and a re-sent back with the callback disabled for that one dispatch.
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

public class Chapter57 extends AppCompatActivity {

    /**
     * Assigned in onCreate and used by show() inside the load listener, where this names the
     * listener rather than the activity.
     */
    Activity activity;
    /**
     * Inflated first in onCreate. Its root becomes the content view and rvMain holds the list.
     */
    ChapterMainBinding binding;
    /**
     * Receives its three entries in onCreate, before the adapter is built from it.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;

        // A warning only. Without a network, the rest of onCreate still runs.
        if(!isConnected(this)) buildDialog(this).show();
        BannerAds.buildNewConfig(this);

        // Each model holds an image address and a label string. The three entries below make up
        // the list.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-dLRYVuX_d6s/Xrd1hb2K0LI/AAAAAAAAkVs/uh3ut6PfZwAl39773_sJFeisWxbFq_obwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_128.jpg", "128Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-U2Rd3ymSj_k/Xrd1jL5hyGI/AAAAAAAAkV4/w-JdTQO1XAoNtBgPECRE76ZO9GkB9U1oQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_129.jpg", "129Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-tUQ181flZLM/Xrd1k9-wDwI/AAAAAAAAkWI/i1wVIfCtBrkcJCofFIhn2mLQhV7bdyX5gCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_130.jpg", "130Aah"));

        // Declares the RecyclerView's size independent of its items, so item changes need no
        // re-measure.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);
        // Comes after setContentView and buildNewConfig, since the banner view is found in the
        // inflated layout.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // Back shows an interstitial first, then leaves the screen
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            // Starts false. It turns true when a load begins and returns to false only after
            // show() in onAdLoaded.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                // A press during a pending load returns here, so at most one load runs at a time.
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The first press loads a fresh interstitial and later presses are ignored while it
                // runs. Nothing is cached between presses.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        finish();
                        // Disabling first keeps the re-dispatched back from re-entering this
                        // callback, which ignores presses until an ad is shown. Enabling afterwards
                        // restores it.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }
                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Set before show() so that closing the ad finishes the screen the same
                        // way a failed load does.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdDismissed() {
                                BannerAds.DestroyBanner();
                                finish();
                                // As on the error path, disabling lets the re-sent back skip this
                                // callback and reach default handling, and enabling restores it.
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

                        // Uses the stored activity field. The flag below is reset as soon as this
                        // returns.
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Registered against the activity's lifecycle, so the callback is removed when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this,backCallback);
    }
    /**
     * Returns true only for an active network with Wi-Fi or cellular transport. No manager, no
     * active network or null capabilities each give false.
     */
    public boolean isConnected(Context cxt){
        ConnectivityManager connectivityManager = (ConnectivityManager) cxt.getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                // For example, a phone on mobile data gives true, while a network reporting only
                // ethernet gives false.
                return networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        }
        return false;
    }
    /**
     * Returns an unshown builder, and onCreate calls show() on it. The builder keeps the default
     * cancelable setting.
     */
    public AlertDialog.Builder buildDialog(Context cxt){
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n🙏🙏🙏");
        // The only button calls DestroyBanner and then finishes the activity, mirroring the exit
        // used by the ad callbacks.
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }
}
