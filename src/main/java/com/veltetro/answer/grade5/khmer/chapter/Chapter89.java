/*
 * Shows four ChapterModels entries in a vertical RecyclerView via ChapterAdapter, shows a banner,
 * and makes the back gesture load and show an interstitial ad before the screen closes. onCreate
 * warns through the buildDialog dialog when isConnected sees neither Wi-Fi nor cellular transport,
 * yet still fills the list, attaches the adapter, shows the banner and registers the back
 * callback. All three exits coded here call BannerAds.DestroyBanner, then finish: the dialog's
 * Back button, the ad load error and the ad dismissal.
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

public class Chapter89 extends AppCompatActivity {
    /**
     * Assigned in onCreate from the inflated layout. The RecyclerView and the content root are
     * reached through it.
     */
    ChapterMainBinding binding;
    /**
     * Built up in onCreate and passed to ChapterAdapter. The adapter sees the entries in the order
     * they are added.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // No early return follows the dialog. The list and banner are still set up behind it, and
        // only its Back button finishes the activity.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }
        BannerAds.buildNewConfig(this);
        // Every entry is an image URL paired with a label. This screen adds four entries, with
        // labels carrying the numbers 184 to 187.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-DSBUJ0barTE/Xrd2cq4TUGI/AAAAAAAAkdg/ahBiA7sCMoUj-V8qpWljZBg7bB3lbcCfACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_184.jpg",
                "184Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-k_pwuyBgZjY/Xrd2dGjQgjI/AAAAAAAAkdo/S3fp1vX42lkS5tto0_zSLBqWlS4q8jMAwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_185.jpg",
                ".185Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-kxhFqyMEF5w/Xrd2dkMlx6I/AAAAAAAAkds/ukC1lYdIKyE0Vcutags-bOCOa3dCYUBywCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_186.jpg",
                "186Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-sHXX-1BHkVY/Xrd2fQiS8OI/AAAAAAAAkd4/KBywaMxKg3AOGK7z85HPyifmXYJ5UdOyQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_187.jpg",
                "187Aah"));
        // The RecyclerView may skip re-measuring itself on adapter changes. The list is complete
        // before the adapter is attached and this class does not modify it afterwards.
        binding.rvMain.setHasFixedSize(true);
        // A LinearLayoutManager built from a context alone arranges items top to bottom.
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);
        // The lookup by id depends on setContentView having run. It also comes after
        // BannerAds.buildNewConfig, which is called before the list is filled.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));
        // Passing true enables the callback immediately. Adding it with this activity as lifecycle
        // owner at the end of onCreate means it handles back presses from then on and is removed
        // on destroy.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // State private to this callback. Within the nested listeners below, loading and
            // setEnabled resolve to the callback object, while finish, getString and
            // getOnBackPressedDispatcher resolve to the activity.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                // A new request object is made for each load. The ad unit id is taken from the
                // interstitial_ads string resource.
                final PAGInterstitialRequest request = new PAGInterstitialRequest();
                // An ad load starts on the first back press and later presses are ignored while it
                // loads. The screen closes only after the load fails or the shown ad is dismissed.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // The banner is destroyed before finish, in the same order used by the
                        // dismissal path and the dialog button.
                        BannerAds.DestroyBanner();
                        finish();
                        // Turning this callback off before re-dispatching sends back to default
                        // handling rather than into this method again, which ignores presses until
                        // an ad is shown. It is switched on again afterwards.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Setting the interaction listener before show ensures onAdDismissed is
                        // registered by the time the ad can close.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdDismissed() {
                                // This repeats the onError exit: destroy the banner, finish, then
                                // re-dispatch back with this callback disabled so default handling
                                // runs instead of a new ad load.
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
                        // Chapter89.this is written out because a bare this inside the anonymous
                        // listener is the listener, not the activity.
                        pagInterstitialAd.show(Chapter89.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Returns true only when the active network's capabilities include Wi-Fi or cellular
     * transport. Any null along the way (manager, active network or capabilities) gives false. A
     * network whose only transport is something else, such as Ethernet, also gives false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connection = false;
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                }
            }
        }
        // Only reached when a null check fails. connection is never reassigned, so the result is
        // false.
        return connection;
    }

    /**
     * The builder is returned unshown so the caller controls when the dialog appears. onCreate
     * shows it right after the connectivity check fails.
     */
    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");

        // The only button. It tears down the banner and finishes the activity, the same exit the
        // ad callbacks take.
        builder.setPositiveButton("Back", (dialog, which) -> {
            BannerAds.DestroyBanner();
            finish();
        });
        return builder;
    }
}
