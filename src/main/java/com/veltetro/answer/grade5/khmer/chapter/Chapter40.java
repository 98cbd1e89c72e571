/*
 * Shows a screen with two image entries, each an image URL paired with a label, listed by
 * ChapterAdapter in a vertical RecyclerView, and sets up a BannerAds banner. A missing Wi-Fi or
 * cellular network only raises a dialog, and setup carries on regardless. Back presses go to a
 * callback that loads an interstitial ad and finishes the activity after the ad is dismissed or
 * the load fails. The dismissal, load failure and dialog Back button each destroy the banner
 * before finish.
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

public class Chapter40 extends AppCompatActivity {
    /**
     * Holds this screen for the nested ad listener, since this inside it refers to the anonymous
     * class.
     */
    Activity activity;
    ChapterMainBinding binding;
    /**
     * Filled once in onCreate with two entries, in the order the adapter receives them.
     */
    final ArrayList<ChapterModels> arrayList =new ArrayList<>();

    /**
     * Runs in order: layout, offline warning, banner config, list data and adapter, banner
     * display, then the back-press callback.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Only warns, so the steps after it still run offline, and the dialog's Back button is
        // what closes the screen.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }
        // Banner ads
        BannerAds.buildNewConfig(this);

        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-KTu3cvqqk60/Xrd3zeDUvxI/AAAAAAAAkoQ/4CgBzB_KrZg1SUyHORq-WX5sPREkpsUHgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_93.jpg","93Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-Dra0a9Mg41Y/Xrd3zwAiTkI/AAAAAAAAkoU/29V2YHXiJf0c71eHcQf6UlZMPZ2vsVFywCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_94.jpg","94Aah"));

        // The default LinearLayoutManager stacks the items vertically in list order.
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this,arrayList);
        binding.rvMain.setAdapter(adapter);

        // The layout's bannerId must be a FrameLayout, or the call throws ClassCastException.
        BannerAds.ShowBanner(Chapter40.this, findViewById(R.id.bannerId));

        //Handle Back Press Interstitial Ads
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            // Set when a press starts a load and cleared in onAdLoaded, so extra presses during
            // the load are ignored and only one load runs at a time.
            boolean loading;

            // Starts an asynchronous interstitial load with the ad unit id from the
            // interstitial_ads string resource, and nothing closes until a listener below fires.
            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    // With no ad to show, the banner is destroyed and the screen closes, while the
                    // error code and message are not used.
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        finish();
                        // While disabled, the dispatcher passes the press to the default handler
                        // instead of this callback, which ignores presses until an ad is shown; it
                        // is re-enabled afterwards.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }
                    // Attaches the listener before show so the dismissal reaches it, and the
                    // screen stays open while the ad is up.
                    @Override
                    public void onAdLoaded(@NonNull PAGInterstitialAd pagInterstitialAd) {
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            // Repeats the load-error exit: banner destroyed, finish, then default
                            // back handling with the callback turned off for that one dispatch.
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
        // Passing this activity as lifecycle owner means the callback only receives presses while
        // the activity is started and is removed when it is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Returns true only when the active network has Wi-Fi or cellular transport. No manager, no
     * active network, null capabilities or another transport such as Ethernet leaves result false,
     * and validation of the network is not checked.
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
     * Hands back an unshown builder for the caller to show. Back destroys the banner and finishes,
     * and because the builder stays cancelable by default, closing the dialog another way keeps
     * the screen open.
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
