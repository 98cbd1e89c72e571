/*
 * Presents a four-entry chapter list with a banner ad, and loads an interstitial ad when the user
 * presses back. onCreate inflates the layout, warns through a dialog when no Wi‑Fi or cellular
 * network is active, fills the list, attaches ChapterAdapter, shows the banner and registers the
 * back callback. That callback and its listeners share one loading flag. A failed load or the
 * closing of the shown ad destroys the banner, finishes the activity and reissues the back press
 * with the callback disabled.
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

public class Chapter39 extends AppCompatActivity {

    /**
     * Set in onCreate; all access to rvMain goes through this binding.
     */
    ChapterMainBinding binding;
    /**
     * Receives four entries in onCreate, before the adapter is given this list.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * Kept because show() needs the activity, and `this` inside the anonymous listeners refers to
     * the listener.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A warning only; the screen still builds its list and banner while offline.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }

        // Prepares banner setup ahead of the ShowBanner call below.
        BannerAds.buildNewConfig(this);

        // Each entry pairs an image address with a second string; the four are appended in order,
        // and the adapter gets that order.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-gZCNdjBUw_s/Xrd3uPQCoAI/AAAAAAAAknk/7s5_ZLCyD3UWypSYIVnUpnCnfWG1CrCGACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_89.jpg", "89Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-nMZgqBH2ioY/Xrd3wsP-dVI/AAAAAAAAkn4/pGFXKxF8XMIjSXri3-IhNw7khR9zT4HvgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_90.jpg", "90Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-X2rMTjctUqs/Xrd3xRImjOI/AAAAAAAAkn8/R9LQsN4tcpwgV9I2nU1rT7srEkjFMUfGACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_91.jpg", "91Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-MyvwezPtggA/Xrd3zbEp_EI/AAAAAAAAkoI/WE7GKXyGAbg7nS524ISVSaq_Pv1dNI4swCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_92.jpg", "92Aah"));

        // Promises RecyclerView that adapter changes don't resize it, letting it skip some layout
        // passes.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));

        // Attached after all four entries are added, so the first layout already shows them.
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        // The banner view is found by id in the inflated layout instead of through binding.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // On back, try to show an interstitial ad before leaving the screen
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // False at first; true from the first press until show() has been called on a loaded
            // ad.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                // The first back press loads an ad and later ones are ignored while it loads; the
                // user stays here until the load errors or the ad is closed.
                PAGInterstitialRequest adRequest = new PAGInterstitialRequest();

                // The ad unit id is read from a string resource.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), adRequest, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // The loading flag is left true here, so presses during finishing are
                        // ignored; the banner goes before finish, as on dismissal.
                        BannerAds.DestroyBanner();
                        finish();
                        // Disabled so the dispatcher does its default back action rather than this
                        // callback, which ignores presses until an ad is shown; re-enabled
                        // afterwards.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Attached before show() so the close event is handled.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdDismissed() {
                                // Runs after the user closes the ad: banner destroyed, then
                                // finish.
                                BannerAds.DestroyBanner();
                                finish();
                                // Disabled around the dispatch so the default back action runs
                                // instead of this callback, then enabled again.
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
                        // The activity is the host for the ad; it stays open until onAdDismissed
                        // runs.
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };

        // Registered with this activity as lifecycle owner, so the callback is removed on destroy.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Returns true only for an active network with Wi‑Fi or cellular transport; otherwise false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // No active network means false before capabilities are queried.
            Network net = cm.getActiveNetwork();
            if (net == null)
                return false;

            NetworkCapabilities capabilities = cm.getNetworkCapabilities(net);
            // Null capabilities give false, as does a network offering neither transport, for
            // example Ethernet alone.
            return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
        }
        return false;
    }

    /**
     * Builds the offline warning without showing it; onCreate shows it.
     */
    public AlertDialog.Builder buildDialog(final Context c) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");

        // Closes the screen directly, destroying the banner and finishing without an interstitial
        // load.
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }
}
