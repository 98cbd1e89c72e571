/*
 * Displays a chapter screen with three image entries, labelled 176Aah, 177Aah and 178Aah, in a
 * vertical RecyclerView through ChapterAdapter, plus a banner in the bannerId view. At creation it
 * checks for an active Wi-Fi or cellular network and shows a dialog when none is found, while
 * still building the screen. Back presses are taken over by a callback that requests an
 * interstitial ad; the activity then finishes either on a load error or after the shown ad is
 * dismissed. Each exit path first calls BannerAds.DestroyBanner.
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

public class Chapter85 extends AppCompatActivity {

    ChapterMainBinding binding;
    /**
     * Set to this in onCreate; the anonymous ad listeners use it because this inside them is the
     * listener object.
     */
    Activity activity;
    /**
     * Built up in onCreate and then handed to ChapterAdapter as the same object; no notify call
     * follows, so entries go in before the adapter is set.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;

        // Runs once per creation; with no connection the dialog appears but setup below continues.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }

        // Runs before ShowBanner, so the two BannerAds calls always happen in this order.
        BannerAds.buildNewConfig(this);

        // Entries pair an image address with a label and are added in label order, 176Aah through
        // 178Aah.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-ghmB2YvMPgM/Xrd2TxxWieI/AAAAAAAAkcY/GL4Cv3NwHIgUAtNxbRGrz_mgDnuxj4GEQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_176.jpg", "176Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-8znfs_INvmE/Xrd2U0OJ4pI/AAAAAAAAkcg/mVYt9WiCVMseHi5yGfr1DWpRx2b1lC19gCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_177.jpg", "177Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-PA2yATCvceE/Xrd2VbwzxSI/AAAAAAAAkck/z4YlwLH36dA5REjsTVRR4SJ-zJcP_yx5ACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_178.jpg", "178Aah"));

        // Item changes do not alter the RecyclerView's own size, so it can avoid relayouts on
        // updates.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        // Placed after setContentView, because findViewById only searches the content view set
        // earlier.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // Shows an interstitial ad before leaving the chapter
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // False at start; becomes true on the first handled press and is reset only after show
            // is called in onAdLoaded.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;

                // The first back press starts an ad load; later presses are ignored while it runs.
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // Asynchronous load using the ad unit id from resources; the screen is closed from
                // the listener, not here.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        BannerAds.DestroyBanner();
                        // finish only requests closing, so the steps below it still run in this
                        // callback.
                        finish();
                        // Disabled first so the re-dispatched back press skips this callback, which
                        // ignores presses until an ad is shown; re-enabled afterwards.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd ad) {
                        // Set before show so the dismissal of this particular ad reaches
                        // onAdDismissed.
                        ad.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShowed() {
                            }

                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdDismissed() {
                                // Same exit steps as onError, but they run only after the user
                                // closes the ad.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }

                        });
                        // Uses the activity field since this refers to the listener at this point.
                        ad.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });

            }
        };
        // Registered with this activity as lifecycle owner, so it is removed when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);

    }

    /**
     * Returns true only if an active network exists and reports Wi-Fi or cellular transport; null
     * manager, null network, null capabilities or any other transport alone all give false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Starts false so each failed null check leads to a false return.
        boolean connected = false;
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null) {
                    connected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                }
            }
        }
        return connected;
    }

    /**
     * Returns the builder so the caller shows it; here onCreate calls show immediately.
     */
    public AlertDialog.Builder buildDialog(Context c) {

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        // The single button destroys the banner and finishes; with setCancelable never called, the
        // dialog can by default also be dismissed without leaving the screen.
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }

}
