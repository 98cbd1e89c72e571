/*
 * Lists two ChapterModels entries in a RecyclerView through ChapterAdapter, shows a banner, and
 * puts an interstitial ad in front of leaving the screen by back. onCreate first checks
 * connectivity with isConnected and shows the dialog from buildDialog when there is no Wi-Fi or
 * cellular network, but it still goes on to build the list and the banner. The dialog button, a
 * failed ad load and a dismissed ad each call BannerAds.DestroyBanner before finish.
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

public class Chapter88 extends AppCompatActivity {
    /**
     * Set in onCreate from the inflated layout. rvMain and the root view are read through it.
     */
    ChapterMainBinding binding;
    /**
     * Filled once in onCreate before being given to ChapterAdapter. Order of adding is display
     * order.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Showing the dialog does not return early. Setup below still runs under it, and the
        // screen closes only through its Back button.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }
        BannerAds.buildNewConfig(this);
        // Each entry holds an image URL and a label. The two labels here are numbered 182 and 183.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-HICRw6oqX0c/Xrd2ab74VDI/AAAAAAAAkdQ/6pKN9aWJP0UEx06ozc6e1W4AJriue4X7gCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_182.jpg",
                "182Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-dErpkp0TkSo/Xrd2bGpbyqI/AAAAAAAAkdU/EG6avvLDj90lCE_OwZeomLAol0hq46SCgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_183.jpg",
                "183Aah"));
        // Safe for RecyclerView's fixed-size shortcut because the list is complete before the
        // adapter is set and is not changed afterwards in this class.
        binding.rvMain.setHasFixedSize(true);
        // A LinearLayoutManager with only a context gives a vertical list.
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);
        // The banner container is found by id after setContentView, so the lookup can succeed.
        // BannerAds.buildNewConfig has already been called above.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // The callback is enabled from the start. Registration with this activity at the end of
        // onCreate ties it to the lifecycle, so it is dropped when the activity is destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // The loading flag belongs to this callback. In the listeners nested below, loading
            // and setEnabled resolve to the callback, while finish and getOnBackPressedDispatcher
            // resolve to the activity.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                // Each load builds its own request. The ad unit id is read from the
                // interstitial_ads string resource.
                final PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The first back press starts an ad load and later presses are ignored while it
                // loads, and nothing closes the screen until the load fails or the ad is dismissed.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Destroying the banner before finish mirrors the dismissal path and the
                        // dialog button.
                        BannerAds.DestroyBanner();
                        finish();
                        // Without disabling first, re-dispatching would call this same callback
                        // again, which ignores presses until an ad is shown. It is turned back on
                        // after default handling runs.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // The interaction listener has to be set before show, so the dismissal is
                        // caught when the ad closes.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdDismissed() {
                                // This is the same exit as onError: banner destroyed, activity
                                // finished, then default back handling with this callback turned
                                // off for one dispatch.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }

                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdShowed() {
                            }
                        });
                        // Chapter88.this is needed because a plain this inside the listener is not
                        // the activity.
                        pagInterstitialAd.show(Chapter88.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Returns true only if the active network has Wi-Fi or cellular transport. A null
     * ConnectivityManager, no active network or null capabilities give false. A network with only
     * another transport, such as Ethernet, also gives false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connection = false;
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                }
            }
        }
        // Only reached after a failed null check. connection keeps its initial false.
        return connection;
    }

    /**
     * Hands back the builder rather than a shown dialog. onCreate calls show on it immediately.
     */
    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");

        // The single button destroys the banner and finishes the activity, the same exit the ad
        // callbacks use.
        builder.setPositiveButton("Back", (dialog, which) -> {
            BannerAds.DestroyBanner();
            finish();
        });
        return builder;
    }
}
