/*
 * Presents a chapter screen with a single list entry. onCreate inflates the chapter layout and
 * shows a no-connection dialog when the active network has neither Wi-Fi nor cellular transport.
 * It then sets up a banner and feeds the list to a vertical RecyclerView through ChapterAdapter. A
 * back callback loads an interstitial ad before leaving. The activity finishes after the load
 * fails or the ad is dismissed, and the banner is destroyed on each of those exits and on the
 * dialog's Back button.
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

public class Chapter2 extends AppCompatActivity {
    /**
     * Assigned in onCreate; rvMain and the root view come from it.
     */
    ChapterMainBinding binding;
    /**
     * final list handed to the adapter; filled in onCreate before the adapter is created.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        // Must run before findViewById for the banner, which looks in the content view set here.
        setContentView(binding.getRoot());

        // The dialog appears but onCreate carries on, so the list and banner are still built
        // behind it.
        if (!isConnected(Chapter2.this)) buildDialog(Chapter2.this).show();


        BannerAds.buildNewConfig(Chapter2.this);

        // The one entry is added before the adapter is built, so it is present on the first bind;
        // ChapterModels takes a URL string and a second, short string.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-nJ1SKNxuRlE/Xrd2sHkrdXI/AAAAAAAAkfg/NWskQ3vq2GAtgD6kgpXsYRt6-eLb-e8hgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_3.jpg",
                "3Aah"));

        // The RecyclerView's size is declared independent of how many items the adapter holds.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(Chapter2.this));
        ChapterAdapter adapter = new ChapterAdapter(Chapter2.this, arrayList);
        binding.rvMain.setAdapter(adapter);
        // Uses the banner configuration created above with buildNewConfig.
        BannerAds.ShowBanner(Chapter2.this, findViewById(R.id.bannerId));

        // Show an interstitial ad before leaving; leave directly if it fails to load
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                // While a request is pending, further presses return here without starting
                // another.
                if (loading) return;
                loading = true;

                // The first back press requests an ad; presses while it loads are ignored. The
                // screen stays open until the load fails or the shown ad is closed.
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // The load failed, so the screen is left straight away with the banner
                        // destroyed.
                        BannerAds.DestroyBanner();
                        finish();
                        // Turning this callback off lets the dispatcher hand the press to the next
                        // handler, instead of reentering here, which ignores presses until an ad is
                        // shown.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        // Re-enables the callback after the one forwarded press.
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd InterstitialAd) {
                        // Attached before show, so closing the ad reaches onAdDismissed.
                        InterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdDismissed() {
                                // Exit for the loaded path, taken once the user closes the ad; it
                                // mirrors the failure exit, including the disabled pass-through.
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

                        InterstitialAd.show(Chapter2.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Tied to this activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(Chapter2.this, onBackPressedCallback);
    }

    /**
     * True only when the active network's capabilities include Wi-Fi or cellular transport; any
     * null along the way gives false. Example: on a VPN-free Ethernet link, both hasTransport
     * calls fail and the dialog is shown.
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
        // Reached when the manager or the active network is null.
        return false;
    }

    /**
     * Returns an unshown builder for onCreate to show. Pressing Back destroys the banner and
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
