/*
 * Shows two answer pages of a chapter as rows in a RecyclerView, with a banner ad in the bannerId
 * frame and an interstitial ad on leaving. onCreate inflates the layout, shows a dialog if the
 * device lacks a Wi-Fi or cellular network, fills a list of ChapterModels, binds it through
 * ChapterAdapter, shows the banner, then registers a back callback. That callback loads an
 * interstitial ad; a load error closes the screen at once, while a loaded ad is shown and the
 * screen closes when it is dismissed. A loading flag shared by the callback and the load listener
 * stops a second request from starting while one is pending.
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

public class Chapter30 extends AppCompatActivity {

    ChapterMainBinding binding;
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * Gives the nested ad listeners a reference to the Activity, since "this" inside them is the
     * listener.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view must be set before the bannerId lookup further down.
        activity = this;
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Runs once, at creation; the dialog appears over the screen while the rest of setup
        // carries on.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }

        //Banner ads
        BannerAds.buildNewConfig(this);

        // Row order follows add order, so "68Aah" is row 0 and "69Aah" is row 1; each entry holds
        // an image address and a label.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-pJLkDai_zhk/Xrd3Yc4g5TI/AAAAAAAAkk4/X9Xn_7mj_kcGXkJd5ScN3bWZzg5h1c8UgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_68.jpg", "68Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-fQg0n06ZJUA/Xrd3Y7WSqzI/AAAAAAAAkk8/yTGL2l0EVvgcPPnex0j3eA7HZiXzq0QMwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_69.jpg", "69Aah"));

        // The RecyclerView keeps one size whatever the adapter holds.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        // Entries are added above, before the adapter receives the list.
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        FrameLayout bannerFrame = findViewById(R.id.bannerId);
        BannerAds.ShowBanner(this, bannerFrame);

        OnBackPressedCallback backPress = new OnBackPressedCallback(true) {
            // Starts false and is cleared only once a loaded ad has been told to show.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                // Repeat presses during a pending load are consumed and ignored.
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // Asynchronous request with the unit id from the interstitial_ads resource;
                // onError or onAdLoaded follows.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // The banner is torn down before finishing, the same as on the dismissal
                        // path.
                        BannerAds.DestroyBanner();
                        finish();

                        // With this callback disabled, the re-dispatched press goes to the next
                        // enabled callback or the activity's default back handling, and the
                        // callback is then re-enabled.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Set before show() so that closing the ad triggers the exit below.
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

                                // Repeats the disable, re-dispatch and re-enable step from the
                                // error path.
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });

                        // Uses the stored Activity, since "this" here would be the load listener.
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }

                });

            }
        };

        // Bound to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, backPress);
    }

    /**
     * False when the connectivity service, the active network or its capabilities are missing;
     * otherwise true only for Wi-Fi or cellular transport, so an Ethernet-only network gives
     * false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        }

        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }

        NetworkCapabilities capabilities =
                connectivityManager.getNetworkCapabilities(network);

        return capabilities != null &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }

    /**
     * Returns the builder unshown; onCreate calls show() only when offline.
     */
    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\ud83d\ude4f\ud83d\ude4f\ud83d\ude4f");
        // The single button destroys the banner and finishes; any other way of dismissing the
        // dialog keeps the screen open.
        builder.setPositiveButton("Back", ((dialog, which) -> {
            BannerAds.DestroyBanner();
            finish();
        }));

        return builder;
    }
}
