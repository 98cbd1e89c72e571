/*
 * Shows one fixed image entry in a vertical RecyclerView with a banner ad, and routes leaving the
 * screen through an interstitial ad. A single connectivity check at creation may open a dialog
 * whose Back button destroys the banner and finishes. The rest of setup still runs. A back press
 * triggers an interstitial load. Both a load error and a dismissed ad destroy the banner, finish,
 * and pass the press on to default back handling. The callback's loading flag lets only one load
 * run at a time.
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

public class Chapter59 extends AppCompatActivity {
    /**
     * Created in onCreate. Source of the root view and rvMain.
     */
    ChapterMainBinding binding;
    /**
     * Holds the single entry given to the adapter.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * The activity itself, stored so the nested listener can call show() with it rather than with
     * the listener instance.
     */
    Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Checked once. The dialog only overlays the screen, and setup below continues.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }

        // Configures BannerAds ahead of ShowBanner.
        BannerAds.buildNewConfig(this);

        // Image URL plus label. It is the only row in the list.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-q_qi55c_s7U/Xrd1oc5fxbI/AAAAAAAAkWg/4UMgN5PzvLMq7VWGDvKRDKF9spGm0O6VgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_133.jpg","133Aah"));

        // Lets the RecyclerView skip re-measuring itself when adapter contents change.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        // Needs the layout already set so that bannerId resolves.
        BannerAds.ShowBanner(this,findViewById(R.id.bannerId));

        // Enabled at construction, so it intercepts every back press until it is disabled.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Guard against overlapping ad loads. It is false until the first press.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                // A second press during a pending load does nothing.
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // Asynchronous load. The result arrives in onError or onAdLoaded.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Load failure: exit without an ad.
                        BannerAds.DestroyBanner();
                        finish();
                        // Disable this callback so the dispatcher falls back to the default back handling
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        // Turns the callback back on after the default handling has consumed this
                        // press.
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // The listener must be attached before show() for the dismissal exit to
                        // run.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdDismissed() {
                                // Closing the ad triggers the same exit as a load failure.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }

                            // No action on click or show. Only dismissal leads to exit.
                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdShowed() {

                            }
                        });
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Bound to this activity as lifecycle owner.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * True only for an active network with readable capabilities and Wi-Fi or cellular transport.
     * A null manager, null network or null capabilities gives false.
     */
    public boolean isConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                if (capabilities != null) {
                    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
        return false;

    }

    /**
     * Builds but does not show the dialog. Its Back button destroys the banner and finishes
     * directly, with no interstitial.
     */
    public AlertDialog.Builder buildDialog(Context c) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");

        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }
}
