/*
 * Displays a two-entry chapter list with a banner, and puts an interstitial ad between the user
 * and leaving the screen. onCreate builds the view, warns with a dialog if no Wi‑Fi or cellular
 * network is active, fills the list and attaches ChapterAdapter, then shows the banner and hooks
 * the back dispatcher. The back callback loads an interstitial. Its error handler, or the ad's
 * close handler, destroys the banner, finishes the activity and replays the back press with the
 * callback disabled.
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

public class Chapter38 extends AppCompatActivity {

    /**
     * Holds the inflated layout; rvMain is reached through it.
     */
    ChapterMainBinding binding;
    /**
     * Filled in onCreate before the adapter is created from it.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * Stored so the anonymous ad listeners can hand the activity to show(); inside them `this` is
     * the listener.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The connection test runs once; if it fails the dialog is shown, but the rest of onCreate
        // still runs.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }

        // Sets up the banner before ShowBanner is called below.
        BannerAds.buildNewConfig(this);

        // Two entries, each an image address and a second string, appended in display order for
        // the adapter.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-79PMf4dGtMs/Xrd3tEC9_II/AAAAAAAAkng/wQVKNtEHQuQdvjtCSNwbPTooHe5t1wf_QCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_87.jpg", "87Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-8cjWPAzc2Es/Xrd3tXaaYDI/AAAAAAAAknc/JnnM-LhhGgQYnc8Ij5MIG0kJKsjf1RoGwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_88.jpg", "88Aah"));

        // Content changes won't change the RecyclerView's own size, so it may skip some layout
        // work.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));

        // Created after both entries are added, so it starts with two items.
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        // The banner goes into the view with this id, looked up with findViewById instead of
        // through binding.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // On back, try to show an interstitial ad before leaving the screen
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Guards against overlapping loads; it lives on the callback object, so each activity
            // instance has its own.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                // One load per leaving, as presses while it runs are ignored; leaving waits for the
                // load to fail or the shown ad to be dismissed.
                PAGInterstitialRequest adRequest = new PAGInterstitialRequest();

                // The ad unit id comes from resources; whichever listener method runs decides how
                // the screen closes.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), adRequest, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Teardown order is banner first, then finish; the flag stays true so
                        // further presses are ignored.
                        BannerAds.DestroyBanner();
                        finish();
                        // Turning the callback off makes the dispatcher fall through to default
                        // back handling instead of re-entering this callback; it is turned back on
                        // afterwards.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // The close handler is attached before show() so it is in place when the
                        // ad appears.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdDismissed() {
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
                        // Showing the ad does not close the screen; that waits for onAdDismissed.
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };

        // Lifecycle-aware registration: the dispatcher drops the callback when this activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);

    }

    /**
     * Reports whether the active network offers Wi‑Fi or cellular transport; a null manager or no
     * active network gives false before the capabilities are read.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network net = cm.getActiveNetwork();
            if (net == null)
                return false;

            // Null capabilities give false, and so does a network with neither transport, such as
            // Ethernet only.
            NetworkCapabilities capabilities = cm.getNetworkCapabilities(net);
            return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
        }
        return false;
    }

    /**
     * Hands back an unshown builder; the caller in onCreate shows it.
     */
    public AlertDialog.Builder buildDialog(final Context c) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");

        // Exits without an interstitial, destroying the banner before finishing, as the ad paths
        // do.
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }
}
