/*
 * Shows four chapter entries, each made from an address string and a label, in a RecyclerView
 * through ChapterAdapter, with a banner ad on the same screen. When neither Wi-Fi nor cellular
 * transport is active, a dialog is shown first, but the list and banner are built either way. Back
 * presses go to a callback that loads an interstitial ad. Leaving happens only when that load
 * errors or the ad is dismissed, and each of those paths, like the dialog's Back button, destroys
 * the banner before calling finish.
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

public class Chapter48 extends AppCompatActivity {

    Activity activity;
    /**
     * Inflated view binding for this screen; rvMain is taken from it after setContentView.
     */
    ChapterMainBinding binding;
    /**
     * Populated in onCreate before the adapter is created and never modified afterwards in this
     * class.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        // Must precede findViewById for the banner container, which is looked up in this view
        // tree.
        setContentView(binding.getRoot());
        // Dialog show
        if (!isConnected(this)) {
            // Only shown when isConnected returns false; the rest of onCreate runs regardless of
            // the result.
            final AlertDialog.Builder builder = buildDialog(Chapter48.this);
            builder.show();
        }
        // Runs before ShowBanner below, so the banner config exists when the banner is shown.
        BannerAds.buildNewConfig(this);
        // Four entries are added here, each paired with its own label string.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-9pHQgjSSmKU/Xrd1SunohCI/AAAAAAAAkTo/A29h7tZVovsWhGsC8o1zL9oNBvLhF_c7QCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_112.jpg", "112Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-NgLm5SLNZLA/Xrd1S6BF9iI/AAAAAAAAkTs/dA5wu0CgP3ggB5gCiaN-j1re3lAb_-aTwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_113.jpg", "113Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-9t87p_YaFeA/Xrd1TBolZQI/AAAAAAAAkT0/YKMlL36BwhkV6mrcPKU-qIxIWtp1bBAMACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_114.jpg", "114Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-B5TvH5H_hSY/Xrd1UbHUlsI/AAAAAAAAkUA/geWCYqIvOsQBXctcYXfjvKmG-F8zmkFUgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_115.jpg", "115Aah"));

        // The RecyclerView's own bounds do not change when the adapter's items change, so it can
        // avoid a full relayout.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter chapterAdapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(chapterAdapter);

        // The container is looked up by id in the layout set above; DestroyBanner on each exit
        // path releases what is shown here.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // Passing true makes the callback active immediately. The loading field is an instance
        // field of this callback, false until the first press starts a request.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                // A load starts on the first press. The activity only leaves once the load fails or
                // the ad is dismissed. Pressing again while it loads is ignored.
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // Asynchronous: this call returns at once, and the outcome is delivered to onError
                // or onAdLoaded below.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // On a failed load the banner is released and the activity closes with no
                        // ad shown.
                        BannerAds.DestroyBanner();
                        finish();
                        // Turning this callback off first makes the dispatcher hand the press to
                        // the next handler. Otherwise it would come back here and be ignored, as no
                        // ad has been shown. Turning it on again keeps it for later presses.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Attached before show, so the dismiss event that closes the screen
                        // reaches this listener.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShowed() {
                                // Callback when the ad is showed.
                            }

                            @Override
                            public void onAdClicked() {
                                // Callback when a click event occurs on the interstitial ad.
                            }

                            @Override
                            public void onAdDismissed() {
                                // Mirrors the onError exit, so leaving looks the same whether or
                                // not an ad was seen.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        pagInterstitialAd.show(Chapter48.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Tied to this activity's lifecycle: the dispatcher only consults it while the activity is
        // at least started, and removes it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    // Check Internet connection
    public boolean isConnected(Context context) {
        // Yields false in each of these cases: no ConnectivityManager, no active network, null
        // capabilities, or an active network with neither Wi-Fi nor cellular transport. For
        // example, a device on Ethernet alone gets false even though it is online.
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                return networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        }
        return false;
    }

    // Show Dialog
    public AlertDialog.Builder buildDialog(Context context) {
        // Create an alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Set the dialog title and message
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");

        // Add a positive button
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        // Not shown here; onCreate calls show. The Back button skips the interstitial and simply
        // releases the banner and finishes.
        return builder;
    }
}
