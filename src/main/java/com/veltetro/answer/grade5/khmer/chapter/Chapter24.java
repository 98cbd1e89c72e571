/*
 * Renders three ChapterModels entries in a RecyclerView with a banner ad, and holds the back press
 * until an interstitial ad is loaded and dismissed, or fails to load. onCreate tests connectivity
 * through isConnected and shows the warning built by buildDialog when offline, then continues
 * setup regardless. A loading flag inside the back callback stops repeat presses from starting
 * parallel loads. Whichever way the ad flow ends, the banner is destroyed, the activity finishes
 * and the back press is dispatched again with the callback disabled.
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

public class Chapter24 extends AppCompatActivity {
    Activity activity;
    ChapterMainBinding binding;
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A single check at creation. Setup continues past it, so the screen exists behind the
        // dialog.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }
        BannerAds.buildNewConfig(this);

        // Three URL and label pairs, shown by the adapter in this order because it receives this
        // very list.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-afazWX0jTEA/Xrd3KCbOyNI/AAAAAAAAkjM/OxuPMV6TfjkliP9ldF2fa-Y6s70EaqISgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_56.jpg", "56Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-4cBKtPOO-RY/Xrd3L5S7sgI/AAAAAAAAkjY/JS8ISm8NE8sgdMtfiHR-eTUcL3yLsSI1ACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_57.jpg", "57Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-a0DNaCWlIWQ/Xrd3MBubGYI/AAAAAAAAkjc/hlBXEW-NM-ImELsfoVuMAhXvGxsuQQP8ACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_58.jpg", "58Aah"));

        // Tells the RecyclerView its own size will not change when adapter items change, so it can
        // skip resizing.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        // Placed after setContentView because findViewById looks the container up in the content
        // view set there.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Set on the first press, read to ignore later ones, and cleared only after show in
            // onAdLoaded.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // Loads with the ad unit id from the interstitial_ads string resource, and reports
                // the outcome through the listener given here.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        finish();
                        // Turning this callback off lets onBackPressed reach the default handler;
                        // left on, it would re-enter here and be ignored, as no ad has been shown.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd ad) {
                        ad.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdDismissed() {
                                // Closes just like onError. loading is already false here, so
                                // without disabling first the re-sent press would start a new
                                // load.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }

                            @Override
                            public void onAdShowed() {
                            }
                        });
                        ad.show(Chapter24.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Passing the activity as lifecycle owner means the callback is dropped when the activity
        // is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Returns true only for an active network with Wi-Fi or cellular transport. Null results at
     * any step, or another transport, yield false.
     */
    public boolean isConnected(Context context) {
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        isConnected = true;
                    } else isConnected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                }
            }
        }
        return isConnected;
    }

    /**
     * Returns the builder for the caller to show. Back destroys the banner and finishes. The
     * dialog can still be cancelled without finishing the activity.
     */
    public AlertDialog.Builder buildDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }
}
