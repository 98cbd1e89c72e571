/*
 * Shows one chapter screen: it inflates the chapter layout, warns with a dialog when neither Wi-Fi
 * nor cellular is available, sets up a banner, and lists arrayList in a vertical RecyclerView
 * through ChapterAdapter. A back-press callback replaces normal back navigation. It loads an
 * interstitial ad and leaves the screen only when that load fails or the shown ad is dismissed.
 * Each of those exits, and the dialog's Back button, destroys the banner before finishing the
 * activity.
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

public class Chapter18 extends AppCompatActivity {
    /**
     * Holds the inflated chapter layout; it is null until onCreate assigns it, and rvMain and the
     * root view are taken from it.
     */
    ChapterMainBinding binding;
    /**
     * The list given to ChapterAdapter below; nothing is added to it in this class, so the adapter
     * receives it as created.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        // Has to precede the banner's findViewById, since that lookup searches the content view
        // set here.
        setContentView(binding.getRoot());

        // The dialog does not pause onCreate, so the banner and list are still set up while it is
        // on screen.
        if (!isConnected(Chapter18.this)) buildDialog(Chapter18.this).show();

        // The banner configuration is built before ShowBanner is called further down.
        BannerAds.buildNewConfig(Chapter18.this);

        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(Chapter18.this));
        ChapterAdapter adapter = new ChapterAdapter(Chapter18.this, arrayList);
        binding.rvMain.setAdapter(adapter);
        BannerAds.ShowBanner(Chapter18.this, findViewById(R.id.bannerId));

        // Show an interstitial ad before leaving; leave directly if it fails to load
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                // A press that arrives while a load is pending ends here, so only one request is
                // in flight at a time.
                if (loading) return;
                loading = true;

                // The first back press starts a load and later presses are ignored while it loads,
                // and the screen stays open until the load fails or the ad is closed.
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A failed load exits without showing any ad.
                        BannerAds.DestroyBanner();
                        finish();
                        // Disabling this callback first lets the dispatcher pass the press on to
                        // the next handler, instead of calling handleOnBackPressed again, which
                        // ignores presses until an ad is shown.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd InterstitialAd) {
                        // The interaction listener is set before show so that the dismissal is
                        // reported to it.
                        InterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdDismissed() {
                                // On the loaded path the screen is left only here, after the ad is
                                // closed, with the same teardown and pass-through as a failed
                                // load.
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

                        InterstitialAd.show(Chapter18.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Passing the activity as lifecycle owner ties the callback to its lifecycle, so it is
        // removed when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(Chapter18.this, onBackPressedCallback);
    }

    /**
     * Returns true only when the active network reports Wi-Fi or cellular transport. For a device
     * on Ethernet alone, both hasTransport checks are false, so onCreate shows the dialog.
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
        // Reached when there is no connectivity manager or no active network.
        return false;
    }

    /**
     * Returns the builder without showing it; onCreate calls show. Its single Back button destroys
     * the banner and finishes the activity.
     */
    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");

        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }
}
