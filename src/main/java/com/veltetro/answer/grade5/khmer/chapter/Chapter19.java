/*
 * Displays a chapter screen whose list holds two entries. onCreate inflates the chapter layout,
 * warns with a dialog when no Wi-Fi or cellular network is active, configures and shows a banner,
 * and binds the list to a vertical RecyclerView through ChapterAdapter. Back navigation is taken
 * over by a callback that first loads an interstitial ad. The activity is finished only after the
 * load fails or the ad is dismissed, and each of these exits destroys the banner first.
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

public class Chapter19 extends AppCompatActivity {
    /**
     * Set in onCreate from the inflated layout and used for rvMain and the content view; null
     * before that.
     */
    ChapterMainBinding binding;
    /**
     * final, so the field always names the list that the adapter below is built with.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        // The banner's findViewById depends on this content view being set first; before it, the
        // lookup returns null.
        setContentView(binding.getRoot());

        // show does not wait for the user, so setup continues below while the dialog is open.
        if (!isConnected(Chapter19.this)) buildDialog(Chapter19.this).show();


        BannerAds.buildNewConfig(Chapter19.this);

        // Entries are added before the adapter is created, so both are in the list when it is
        // first bound; each ChapterModels is built from a URL string and a second, short string.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-95XSeFkp_4Q/Xrd27h50EiI/AAAAAAAAkhY/5tEFSofkYCQNtet5F0IT3ej6uQ_oyJbZQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_43.jpg",
                "43Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-gbMvFq8cotA/Xrd28iE2ERI/AAAAAAAAkhk/L3QNVKPnuQ0rhlge8jVJIr5Wgm73X4XHACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_44.jpg",
                "44Aah"));

        // Tells the RecyclerView that its own size does not change with the adapter's contents.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(Chapter19.this));
        ChapterAdapter adapter = new ChapterAdapter(Chapter19.this, arrayList);
        binding.rvMain.setAdapter(adapter);
        // Banner configuration was built above, before this call.
        BannerAds.ShowBanner(Chapter19.this, findViewById(R.id.bannerId));

        // Show an interstitial ad before leaving; leave directly if it fails to load
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                // Repeated presses during a pending load stop here, so a second request is never
                // started on top of the first.
                if (loading) return;
                loading = true;

                // Nothing is cached between presses. The first back press requests an ad, later
                // presses are ignored while it loads, and the screen stays until the load fails or
                // the ad is closed.
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Failure path: no ad is shown; the banner is torn down and the activity
                        // finished.
                        BannerAds.DestroyBanner();
                        finish();
                        // Disabling this callback first lets the dispatcher pass the press on,
                        // instead of calling handleOnBackPressed again, which ignores presses until
                        // an ad is shown.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        // Switched back on once the forwarded press has been dispatched.
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd InterstitialAd) {
                        // Registered before show, so onAdDismissed is in place when the ad
                        // appears.
                        InterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdDismissed() {
                                // The loaded path leaves only here, once the user closes the ad,
                                // repeating the teardown and pass-through of the failure path.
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

                        InterstitialAd.show(Chapter19.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // With the activity as lifecycle owner, the callback is dropped when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(Chapter19.this, onBackPressedCallback);
    }

    /**
     * Gives true only if the active network has Wi-Fi or cellular transport. A null manager, no
     * active network or null capabilities each lead to false. So does a network with only another
     * transport, such as Ethernet, where both hasTransport calls return false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                return networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        }
        return false;
    }

    /**
     * Only builds the dialog; onCreate shows it. The Back button tears down the banner and
     * finishes the activity.
     */
    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");

        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }
}
