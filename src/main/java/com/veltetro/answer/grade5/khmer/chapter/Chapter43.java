/*
 * Shows a chapter screen as a vertical list built from two fixed image entries. It also puts a
 * banner ad in the bannerId view and shows an interstitial ad when the user leaves. onCreate
 * inflates the layout, shows the buildDialog warning when isConnected finds no Wi-Fi or cellular
 * transport, fills the list and hands it to ChapterAdapter. It then registers a back callback.
 * That callback loads an interstitial ad, and the screen closes once the load fails or the shown
 * ad is dismissed. BannerAds.DestroyBanner runs before finish on both of those paths and on the
 * dialog's Back button.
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

public class Chapter43 extends AppCompatActivity {

    /**
     * Assigned in onCreate before setContentView; the root view and rvMain both come from it.
     */
    ChapterMainBinding binding;
    /**
     * Filled only in onCreate, before the adapter is built, so the adapter already holds every
     * entry when it is first attached.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * Holds this screen for the anonymous ad listeners, where this means the listener itself; it
     * is set in onCreate, before any back press can reach them.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before setContentView, which takes its root view.
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;

        // Check Connection Internet
        if (!isConnected(this)) buildDialog(this).show();

        //Ads Banner
        BannerAds.buildNewConfig(Chapter43.this);

        // Each entry pairs an image address with a short key, and both are passed to ChapterModels
        // as written; the add calls set the order of the list.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-IR438b38XlE/Xrd349vtaYI/AAAAAAAAko4/XOZotdy6ujIHVd5EI42mFFuPR3HBr2aiACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_98.jpg","98Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-Bb7FGWrQT7Q/Xrd356V2mVI/AAAAAAAAkpE/1qZlyWmjK0cWuWm5bxwpGMT6AhJYHFg-QCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_99.jpg","99Aah"));

        // Declares that item changes never resize the RecyclerView itself, so it can skip relayout
        // of its own bounds.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(Chapter43.this));
        ChapterAdapter adapter = new ChapterAdapter(Chapter43.this,arrayList);
        binding.rvMain.setAdapter(adapter);

        // Must run after setContentView, because findViewById returns null until the layout is
        // attached.
        BannerAds.ShowBanner(Chapter43.this, findViewById(R.id.bannerId));

        // Passing true enables the callback at once, so it takes back presses ahead of the default
        // handling.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            // True while an ad load is pending: if back is pressed twice quickly, the first press
            // starts a load and the second sees true and returns, so only one load runs.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The ad unit id is read from the interstitial_ads string resource; the outcome
                // arrives later through onError or onAdLoaded.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A failed load still leaves the screen, so the user is never stuck on it
                        // when no ad is available.
                        BannerAds.DestroyBanner();
                        finish();
                        // Disabling first lets the dispatcher fall through to the default back
                        // handling; left enabled, it would call this callback again, which ignores
                        // presses until an ad is shown.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // The listener is attached before show, so onAdDismissed is in place by
                        // the time the ad can be closed.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShowed() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdDismissed() {
                                // Leaving waits until the user closes the ad; these steps match
                                // onError, so both paths end the screen the same way.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        // Uses the activity field because this, inside the load listener, is not
                        // the screen.
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * Returns true only when the active network reports Wi-Fi or cellular transport. A null
     * manager, no active network or null capabilities each give false, and so does a network whose
     * only transport is Ethernet.
     */
    public boolean isConnected(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                if (networkCapabilities != null)
                    result = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            }
        }
        return result;
    }

    /**
     * Returns the builder without showing it, so the caller has to call show. The single Back
     * button tears down the banner and finishes the screen.
     */
    public AlertDialog.Builder buildDialog(Context context) {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }
}
