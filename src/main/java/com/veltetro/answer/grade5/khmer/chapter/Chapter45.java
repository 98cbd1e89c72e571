/*
 * Shows a chapter screen listing three fixed image entries vertically, with a banner ad in the
 * bannerId view and an interstitial ad on leaving. onCreate inflates the layout, pops the
 * buildDialog warning when isConnected finds no Wi-Fi or cellular transport, fills the list and
 * attaches ChapterAdapter. It then registers a back callback that loads an interstitial ad. The
 * screen finishes after the load fails or after the ad is dismissed, with BannerAds.DestroyBanner
 * called first on each path.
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

public class Chapter45 extends AppCompatActivity {

    /**
     * Assigned in onCreate; setContentView uses its root and the list is reached through rvMain.
     */
    ChapterMainBinding binding;
    /**
     * Final and filled once in onCreate before the adapter is built, so the adapter gets all three
     * entries on its first attach.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * Lets the nested ad listeners pass this screen to show, because inside them this names the
     * listener; it is set in onCreate before they can run.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before setContentView can install its root view.
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;

        // Check Connection Internet
        if (!isConnected(this)) buildDialog(this).show();

        //Ads Banner
        BannerAds.buildNewConfig(Chapter45.this);

        // Each of the three entries pairs an image address with a short key, both passed to
        // ChapterModels as written, and the add calls set the list order.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-Z1hbZttENYA/Xrd1QY0PveI/AAAAAAAAkTI/5d_6T3KHrpAHQOJ7JpvylSjTEEShlx5OwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_107.jpg","107Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-z39yGH-nOuY/Xrd1QyUbccI/AAAAAAAAkTM/J5jJssHvUtQYDm984g5EaI7NpVDYCrzNgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_108.jpg","108Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-B5JSDmbcvwc/Xrd1RUy9D7I/AAAAAAAAkTQ/cHeXwSOH1KgwVyeBaaNWGoC0EvUitZkQwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_109.jpg","109Aah"));

        // Declares the RecyclerView's own size independent of its items, so item updates skip
        // relayout of its bounds.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(Chapter45.this));
        ChapterAdapter adapter = new ChapterAdapter(Chapter45.this,arrayList);
        binding.rvMain.setAdapter(adapter);

        // Needs to come after setContentView, since findViewById returns null before the layout is
        // attached.
        BannerAds.ShowBanner(Chapter45.this, findViewById(R.id.bannerId));

        // True enables the callback at once, so back presses reach it before the default handling.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            // Set while a load is in flight; a second press during that time returns at once, so
            // repeated presses start one load, not several.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The ad unit id is read from the interstitial_ads string resource; the load
                // result arrives later through onError or onAdLoaded.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // The screen is left even when no ad loads.
                        BannerAds.DestroyBanner();
                        finish();
                        // Disabled before the call so the dispatcher uses the default back
                        // handling; if left on, it would re-enter this callback and be ignored, as
                        // no ad has been shown.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Attached before show, so onAdDismissed is ready by the time the user can
                        // close the ad.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShowed() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdDismissed() {
                                // Leaving waits for the ad to be closed and repeats the onError
                                // steps, so both outcomes close the screen the same way.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        // Uses the activity field because this inside the load listener is the
                        // listener.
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
     * Returns true only if the active network reports Wi-Fi or cellular transport. A null manager,
     * no active network or null capabilities all leave result false, and a network whose only
     * transport is Ethernet gives false too.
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
     * Hands back an unshown builder, so the caller must call show. Its single Back button destroys
     * the banner and finishes the screen.
     */
    public AlertDialog.Builder buildDialog(Context context) {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }
}
