/*
 * Shows one chapter screen as a vertical list built from arrayList through ChapterAdapter, with a
 * banner placed in the bannerId view and a warning dialog when no Wi-Fi or cellular network is
 * active. Leaving the screen goes through a back-press callback: the first press requests an
 * interstitial ad, and the activity finishes either when the load fails or when the shown ad is
 * dismissed. Every exit path, including the dialog's button, calls BannerAds.DestroyBanner before
 * finish. No entries are added to arrayList here, so the adapter receives an empty list.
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

public class Chapter83 extends AppCompatActivity {

    ChapterMainBinding binding;
    /**
     * Holds this activity so the ad listeners below, where this names the listener object, can
     * still pass the activity to ad.show.
     */
    Activity activity;
    /**
     * Passed to the adapter as is; nothing in this class notifies the adapter of later changes, so
     * rows belong in the list before the adapter is set.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;

        // Checked once at creation; onCreate keeps building the screen whether or not the dialog
        // appears.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }

        BannerAds.buildNewConfig(this);

        // Lets RecyclerView skip a full relayout when items change, since their count does not
        // change the view's own size.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        // Must follow setContentView, because findViewById searches the content view set above and
        // would find nothing before it.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // Shows an interstitial ad before leaving the chapter
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                // A second press while a load is pending returns here, so at most one ad request
                // runs at a time.
                if (loading) return;
                loading = true;

                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The load is asynchronous; how and when the screen closes is decided in this
                // listener, not in handleOnBackPressed.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        BannerAds.DestroyBanner();
                        // finish only marks the activity for closing, so the steps after it still
                        // run inside this callback.
                        finish();
                        // Disabled first so the re-dispatched back press skips this callback, which
                        // ignores presses until an ad is shown; re-enabled afterwards.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd ad) {
                        ad.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShowed() {
                            }

                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdDismissed() {
                                // The activity closes only once the user dismisses the ad, using
                                // the same steps as the error path.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }

                        });
                        // Uses the activity field because this inside the listener refers to the
                        // listener, not the activity.
                        ad.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });

            }
        };
        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);

    }

    /**
     * Returns true only when there is an active network carrying Wi-Fi or cellular transport; a
     * missing manager, no active network, null capabilities or another transport such as Ethernet
     * all yield false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Starts false so that any failed null check below falls through to a false result.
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
     * Returns the builder unshown so the caller chooses when to show it; onCreate shows it
     * straight away.
     */
    public AlertDialog.Builder buildDialog(Context c) {

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        // The only button destroys the banner and closes the screen; setCancelable is never
        // called, so by default the dialog can also be dismissed, leaving the screen open.
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }

}
