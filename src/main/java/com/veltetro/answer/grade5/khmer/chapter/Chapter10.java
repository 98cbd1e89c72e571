/*
 * Shows a screen that lists two items, each built from an image link and a label, in a vertical
 * RecyclerView, with a banner ad placed in the bannerId view. onCreate checks the connection once
 * through isConnected and, when offline, shows the dialog from buildDialog, whose button closes
 * the screen. A back-press callback takes over leaving. The screen closes only from the ad-load
 * error listener or the ad-dismissed listener, and each of them destroys the banner through
 * BannerAds first.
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

public class Chapter10 extends AppCompatActivity {

    /**
     * View binding for the chapter layout, set in onCreate and used to reach rvMain.
     */
    ChapterMainBinding binding;
    /**
     * Filled in onCreate before the adapter is built, so the adapter sees both rows from its first
     * layout.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * Holds this activity so the load listener can pass it to show(), since inside the listener
     * this means the listener.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Offline here means no active network with Wi-Fi or cellular transport; the rest of the
        // screen is still built, with the dialog on top.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }

        BannerAds.buildNewConfig(this);

        // Rows appear in the order added: this one first, the next one second.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-P635FxPGEzk/Xrd2lt0xmCI/AAAAAAAAkes/SXhoaKlLwWMqlw8NDLO-qhDhhFHAzhaegCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_23.jpg","23Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-nahURtpnmAY/Xrd2m73GjxI/AAAAAAAAkew/H55wpm2gXnwh2GRKypeM_c1Mb_JFQilCACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_24.jpg","24Aah"));

        // Fixed size tells RecyclerView that adapter changes do not alter its own bounds, so it
        // can skip laying itself out again.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        // Must come after setContentView, because before that findViewById would return null.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // On back, show an interstitial ad first; leave directly if it fails to load
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            // False at first; true from the first press until an ad is loaded or the flow ends.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                // The first back press starts a load and later ones are ignored while it loads; the
                // activity stays until onError or onAdDismissed runs.
                PAGInterstitialRequest pagInterstitialRequest = new PAGInterstitialRequest();
                // The ad unit id is a string resource; loading is asynchronous, so this method
                // returns at once and one listener method below decides when the screen closes.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), pagInterstitialRequest, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        Chapter10.this.finish();
                        // This is the back callback's own setEnabled; turned off, the re-sent
                        // press skips handleOnBackPressed and reaches the default back handling.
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
                                // Runs once the user closes the shown ad, with the same exit steps
                                // as onError.
                                BannerAds.DestroyBanner();
                                Chapter10.this.finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        // Uses the activity stored in onCreate.
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    public boolean isConnected(Context context) {
        // A null manager is treated as no connection.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                // Only Wi-Fi or cellular count; a network reporting only Ethernet transport, for
                // example, gives false.
                if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
                    isConnected = true;
                }
            }
        }
        // False unless every check above passed.
        return isConnected;
    }

    public AlertDialog.Builder buildDialog(Context context) {
        // Returns the builder unshown; onCreate calls show() on it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        // Only this button closes the screen and tears down the banner; dismissing the dialog any
        // other way leaves the screen open.
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }

}
