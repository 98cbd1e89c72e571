/*
 * Shows one chapter screen as a scrolling list of image entries, with a banner ad and an
 * interstitial ad shown on the way out. onCreate inflates the layout, shows a warning dialog when
 * neither a Wi‑Fi nor a cellular network is active, fills the list, gives it to ChapterAdapter,
 * shows the banner and registers a back callback. Leaving goes through that callback, which loads
 * an interstitial. A load error, or the user closing the shown ad, then destroys the banner and
 * finishes the activity.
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

public class Chapter36 extends AppCompatActivity {

    /**
     * Assigned once in onCreate before any view is read; rvMain comes from it.
     */
    ChapterMainBinding binding;
    /**
     * Filled only in onCreate, before the adapter is built, and that adapter is passed this same
     * list.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * Holds this activity for the ad listeners below, where `this` names the anonymous listener;
     * show(activity) needs the activity itself.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Checked once, at creation; the dialog only warns, and the rest of onCreate runs whether
        // or not a network is present.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }

        // Banner setup is built here, ahead of the ShowBanner call further down.
        BannerAds.buildNewConfig(this);

        // Four entries, each an image address plus a second string, appended in this order; the
        // adapter is given the list in that order.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-XhEgzL_ZG5c/Xrd3oF-sxRI/AAAAAAAAkm4/FsnSWsSg-K4162oVDVsS5wRhEul43N56ACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_83.jpg", "83Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-KdO8uNkO8EI/Xrd3prTAJFI/AAAAAAAAknE/VbLEojD2NsY2QJWg-OiRX0g_0BcGQxdewCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_84.jpg", "84Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-60yW194OIqQ/Xrd3qeUpcKI/AAAAAAAAknI/RJ2cJRTx2PsF48hWG2hlluEnsPAlsROJACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_85.jpg", "85Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-_bPCT7pkF-8/Xrd3rDxDI3I/AAAAAAAAknM/00hawGTKs4kwH2J3SfKuy8t1nl7tvaGEACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_86.jpg", "86Aah"));

        // Tells RecyclerView that changes to the adapter's content don't change its own size, so
        // it can skip some layout passes.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));

        // Built after the list is filled, so the first layout already sees all four entries.
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        // Found with findViewById rather than through binding, so a view with this id must exist
        // in the inflated layout.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // On back, try to show an interstitial ad before leaving the screen
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Shared by handleOnBackPressed and onAdLoaded; it starts false, so the first press
            // always starts a load.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                // The first back press starts a load and later presses are ignored while it loads;
                // the screen stays open until the load fails or the ad is dismissed.
                PAGInterstitialRequest adRequest = new PAGInterstitialRequest();

                // The ad unit id is read from a string resource.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), adRequest, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // On this path the flag stays true, so presses while the activity finishes
                        // are ignored; the banner is destroyed before finish, as in the dismissal
                        // path.
                        BannerAds.DestroyBanner();
                        finish();
                        // With this callback disabled the dispatcher falls through to default back
                        // handling instead of this callback, which ignores presses until an ad is
                        // shown; it is re-enabled right after.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Set before show, so the dismissal handler is in place before the ad can
                        // appear.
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
                        // The screen is not finished here; leaving happens only in onAdDismissed.
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };

        // Bound to this activity's lifecycle, so the dispatcher removes the callback when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);

    }

    /**
     * Returns true only when the active network reports Wi‑Fi or cellular transport. A missing
     * ConnectivityManager, no active network or missing capabilities all give false, and so does
     * any other transport, such as Ethernet alone.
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

    /**
     * Returns the builder unshown, so the caller decides when to show it.
     */
    public AlertDialog.Builder buildDialog(final Context c) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");

        // Leaves the screen the same way the back path does, banner first and then finish, but
        // without loading an interstitial.
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }
}
