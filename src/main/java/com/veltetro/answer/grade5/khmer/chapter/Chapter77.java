/*
 * Shows one chapter as a vertical list of two image entries above a banner ad; each entry is an
 * image address with a short label, and ChapterAdapter renders them. onCreate checks for a Wi-Fi
 * or cellular network. Without one it raises a dialog whose single button closes the screen, but
 * the list and banner are still set up behind it. A back-press callback takes over leaving: it
 * loads an interstitial ad and exits only when that load fails or the shown ad is dismissed. Each
 * of the three exit paths destroys the banner before finish().
 */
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

public class Chapter77 extends AppCompatActivity {
    ChapterMainBinding binding;
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    /**
     * Holds this activity for the ad listener below, where this would mean the anonymous listener
     * rather than the screen that show() needs.
     */
    Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The check runs once and does not stop onCreate, so the list and banner are still built
        // under the dialog.
        if (!isConnected(this)){
            buildDialog(this).show();
        }
        BannerAds.buildNewConfig(this);

        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-qGWfJUp0aXw/Xrd2F2MixxI/AAAAAAAAkao/qj6oEJkWChUY3zxqHnnUpj_BeakKptA2gCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_163.jpg", "163Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-vpqRzcAXjkA/Xrd2GjGLGkI/AAAAAAAAkaw/Ee9TTLrB3PcOtXNE3gb74du2CqcQZ3XpwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_164.jpg", "164Aah"));

        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        FrameLayout adContainerView = findViewById(R.id.bannerId);
        BannerAds.ShowBanner(this, adContainerView);

        // Passing true enables the callback at once, so a back press reaches this handler instead
        // of closing the screen.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Starts false and is set true on the first press; onAdLoaded clears it after show(),
            // so three quick presses start one load, not three.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                // The first back press starts a load and later presses are ignored while it loads;
                // the screen stays until it fails or the ad is dismissed.
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        finish();
                        // Disabled first so the dispatcher falls through to default back handling
                        // instead of re-entering here, which ignores presses until an ad is shown.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // The listener is set before show() so the dismissal callback is in place
                        // when the ad closes.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShowed() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdDismissed() {
                                // Exit follows dismissal in the same order as onError: banner
                                // destroyed, activity finished, then one default back with this
                                // callback disabled so it does not start another ad load.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });

            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);

    }

    /**
     * Returns true only when the active network reports a Wi-Fi or cellular transport. A missing
     * service, no active network, null capabilities or any other transport such as Ethernet all
     * give false. Only the transport is tested, not whether the network reaches the internet.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                }

            }
        }
        return false;
    }

    /**
     * Returns the builder unshown for the caller to show; its Back button destroys the banner and
     * finishes this activity. The dialog keeps the builder's default cancelable setting, so
     * dismissing it another way leaves the screen open.
     */
    public AlertDialog.Builder buildDialog(Context c) {

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\ud83d\ude4f\ud83d\ude4f\ud83d\ude4f");

        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }
}
