/*
 * Runs the same chapter screen as its sibling activities, but adds no entries, so the adapter is
 * given an empty list. onCreate sets up the layout, warns when no Wi‑Fi or cellular network is
 * active, attaches the adapter and banner, then registers a back callback. On back, an
 * interstitial is loaded, and the activity finishes after a load error or after the ad is closed.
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

public class Chapter37 extends AppCompatActivity {

    ChapterMainBinding binding;
    /**
     * Nothing is added to this list in onCreate, so the adapter is given zero items.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * Lets the nested ad listeners pass the activity to show(), since `this` inside them is the
     * listener.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Only a warning; setup below continues whether or not the dialog appears.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }

        BannerAds.buildNewConfig(this);

        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is given the list object itself, which is still empty at this point.
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        // The banner view is found by id in the inflated layout, after buildNewConfig has run.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // On back, try to show an interstitial ad before leaving the screen
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Starts false; set true by the first back press and cleared only after show() is
            // called on a loaded ad.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                // A second press while a load is pending does nothing, so only one load request
                // runs at a time.
                if (loading) return;
                loading = true;
                PAGInterstitialRequest adRequest = new PAGInterstitialRequest();

                // Both outcomes below end in leaving the screen: at once on error, or when the
                // shown ad is closed.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), adRequest, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // The flag is not cleared here; the activity is finishing anyway.
                        BannerAds.DestroyBanner();
                        finish();
                        // While disabled, the dispatcher skips this callback and performs the
                        // activity's default back action; it is enabled again right after.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Registered before show() so the close event reaches this handler.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdDismissed() {
                                // Same exit as the error path, run once the user closes the ad.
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

        // Registered with this activity as lifecycle owner, so it goes away when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);

    }

    /**
     * True only for an active network with Wi‑Fi or cellular transport; a null manager, network or
     * capabilities object each gives false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network net = cm.getActiveNetwork();
            if (net == null)
                return false;

            NetworkCapabilities capabilities = cm.getNetworkCapabilities(net);
            return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
        }
        return false;
    }

    public AlertDialog.Builder buildDialog(final Context c) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");

        // The dialog's single button destroys the banner and closes the screen without showing an
        // interstitial.
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }
}
