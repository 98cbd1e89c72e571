/*
 * Shows a chapter screen listing four entries. onCreate inflates the chapter layout and warns with
 * a dialog if no Wi-Fi or cellular network is active. It configures and places a banner, then
 * binds the list to a vertical RecyclerView through ChapterAdapter. Back presses go to a callback
 * that loads an interstitial ad. The activity finishes when the load fails or after the shown ad
 * is dismissed, and each of these exits destroys the banner first, as the dialog's Back button
 * does.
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

public class Chapter20 extends AppCompatActivity {
    /**
     * Holds the inflated layout from onCreate; rvMain and the root view are read from it.
     */
    ChapterMainBinding binding;
    /**
     * final, so this field always refers to the list the adapter is constructed with below.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        // The banner lookup further down depends on this; findViewById searches the content view
        // set here and finds nothing before it.
        setContentView(binding.getRoot());

        // Non-blocking: the dialog is shown and setup continues beneath it.
        if (!isConnected(Chapter20.this)) buildDialog(Chapter20.this).show();


        BannerAds.buildNewConfig(Chapter20.this);

        // All four entries are added before the adapter is created, so they are present on the
        // first bind. Each ChapterModels is built from a URL string and a second, short string;
        // the order of these calls is the order of the list.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-2YGC7W2DkkY/Xrd29jFPOSI/AAAAAAAAkhs/wKOwNdL0eu8N8xKIInwF4EvSHFCACAdbwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_45.jpg",
                "45Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-39dfz3ogNS0/Xrd29xqymXI/AAAAAAAAkhw/SZnWgDnTz4g_WwydtBC7MzDEoCfExDNTQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_46.jpg",
                "46Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-Q4NIu0D-IvA/Xrd2_rHMIpI/AAAAAAAAkh8/b9UPPKGOdUIs_W8hM6IzPhIbRNYc4DB4gCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_47.jpg",
                "47Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-GSiul3w3c6w/Xrd3AqkQi9I/AAAAAAAAkiE/u726DCpIpQQ7_n9uiiaRnpKVlYpcfJ4IQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_48.jpg",
                "48Aah"));

        // A LinearLayoutManager built with only a context lays items out vertically.
        binding.rvMain.setLayoutManager(new LinearLayoutManager(Chapter20.this));
        ChapterAdapter adapter = new ChapterAdapter(Chapter20.this, arrayList);
        binding.rvMain.setAdapter(adapter);
        // Relies on the banner configuration built earlier in onCreate.
        BannerAds.ShowBanner(Chapter20.this, findViewById(R.id.bannerId));

        // Show an interstitial ad before leaving; leave directly if it fails to load
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                // Presses during a pending load return here, so at most one load is started per
                // pending request.
                if (loading) return;
                loading = true;

                // The first back press starts an ad load; later presses are ignored while it loads.
                // This screen stays open until the load fails or the ad is dismissed.
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Load failure: the banner is destroyed and the activity finished without
                        // an ad.
                        BannerAds.DestroyBanner();
                        finish();
                        // Disabling this callback before dispatching lets the press reach the next
                        // handler, instead of calling handleOnBackPressed again, which ignores
                        // presses until an ad is shown.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        // Turns the callback back on once the forwarded press has been handled.
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd InterstitialAd) {
                        // Set before show so that dismissal of the ad is reported here.
                        InterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdDismissed() {
                                // The only exit on the loaded path, taken after the user closes
                                // the ad. It repeats the failure path's teardown and the
                                // pass-through with the callback disabled.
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

                        InterstitialAd.show(Chapter20.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Registered with the activity as lifecycle owner, so the callback is removed when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(Chapter20.this, onBackPressedCallback);
    }

    /**
     * Reports true only for an active network with Wi-Fi or cellular transport. A null manager, no
     * active network or null capabilities yield false. So does a link with only another transport:
     * on Ethernet alone both hasTransport calls are false and onCreate shows the dialog.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                return networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        }
        // Reached when the manager or the active network is missing.
        return false;
    }

    /**
     * Builds the no-connection dialog without showing it; onCreate calls show. Its Back button
     * destroys the banner and finishes the activity.
     */
    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");

        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }
}
