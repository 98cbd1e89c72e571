/*
 * Presents two ChapterModels entries in a vertical RecyclerView plus a banner ad, and turns the
 * back button into a gate that loads and shows an interstitial ad before leaving. A one-time
 * connectivity check in onCreate pops up the buildDialog warning when isConnected finds neither
 * Wi-Fi nor cellular, without halting setup. The back callback and its nested ad listeners share a
 * loading flag. Both exit routes, a failed load or a dismissed ad, tear down the banner, finish
 * the activity and push the back press on to the default handling.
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

public class Chapter23 extends AppCompatActivity {
    Activity activity;
    ChapterMainBinding binding;
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Runs only at creation and does not stop setup, so the list and banner are prepared under
        // the dialog.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }
        BannerAds.buildNewConfig(this);

        // The adapter below gets this list directly, so rows follow the order of these two URL and
        // label pairs.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-lcpx08tVtvs/Xrd3IoyEisI/AAAAAAAAkjA/gb55vw-p-csmQxYJgVHVqYklnOQ7VXqYgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_54.jpg", "54Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-HA-RgItbUAw/Xrd3Ixo8tnI/AAAAAAAAkjE/8VHn_R9YSLo0u0Z9qWBrKrAcTjNhJoTugCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_55.jpg", "55Aah"));

        // Lets the RecyclerView treat its size as independent of adapter content changes, avoiding
        // a relayout of itself.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        // Must follow setContentView, since findViewById looks the banner container up in that
        // content view.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Blocks re-entry while a load is pending. It is only cleared in onAdLoaded once show
            // has been called.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                // A load runs on the first back press, and presses before it answers are ignored.
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        finish();
                        // Disabled so the re-dispatch falls through to the default back handling
                        // rather than into this callback, which ignores it until an ad is shown;
                        // re-enabled right after.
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
                                // Mirrors the error path. Because loading is false again by this
                                // point, disabling the callback keeps the re-dispatch from loading
                                // a second ad.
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
                        // The interaction listener set just above is what later receives the
                        // dismissal.
                        ad.show(Chapter23.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Bound to this activity's lifecycle: active while started, removed on destroy.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Finding nothing along the way (no manager, network or capabilities) means false. Otherwise
     * the result is true for Wi-Fi, else whether the transport is cellular.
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
     * Hands back an unshown builder. Back destroys the banner and finishes. The dialog remains
     * cancelable, so closing it another way leaves this screen running.
     */
    public AlertDialog.Builder buildDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }
}
