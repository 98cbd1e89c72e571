/*
 * Shows one chapter screen whose RecyclerView gets a fixed set of entries through ChapterAdapter,
 * with a banner ad, and an interstitial ad shown before leaving. onCreate sets the layout and
 * raises a warning dialog when no Wi-Fi or cellular network is active. It then builds the list,
 * starts the banner and registers a back handler. That handler owns the exit: it releases the
 * banner and finishes after the interstitial either fails to load or is dismissed.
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

public class Chapter26 extends AppCompatActivity {

    Activity activity;
    ChapterMainBinding binding;

    public Chapter26() {
    }

    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        // The binding root must be the content view for the findViewById lookup of the banner
        // container further down.
        setContentView(binding.getRoot());

        // Only a warning. onCreate keeps going, so the list and banner appear behind the dialog.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }

        //banner
        BannerAds.buildNewConfig(this);

        // One entry for this chapter, made of an image address and a second string.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-WKg6gAL10OA/Xrd3OwBv2FI/AAAAAAAAkj0/ggurORSvkKcA_IuTgGgMTHL1LdgO6C7nACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_60.jpg", "60Aah"));

        // Adapter updates will not change the RecyclerView's size, which lets it avoid relayout on
        // such updates.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        //show banner
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // The first back press loads an interstitial. Nothing leaves until the load errors or the
        // ad is dismissed, and presses while it loads are ignored.
        final OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // True from the first accepted press until an ad has loaded. On a load error it stays
            // set, since the screen is finishing anyway.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The ad unit id is read from the interstitial_ads string resource, and the
                // request carries no extra options.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        finish();
                        // With this callback off, the re-dispatched press reaches the activity's
                        // default back handling instead of this method. Otherwise it would start a
                        // second load. It is enabled again straight after.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Attached before show so the dismissal that ends the screen is heard.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            // No action on show or click. Dismissal alone closes the screen.
                            @Override
                            public void onAdShowed() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdDismissed() {
                                // Mirrors the load-error exit: release the banner, finish,
                                // re-dispatch back with this callback off for the moment.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        pagInterstitialAd.show(Chapter26.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };

        // Bound to this activity as lifecycle owner: active only while it is started, and removed
        // when it is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);

    }

    /**
     * Wi-Fi or cellular on the active network gives true. No manager, no active network, null
     * capabilities or only another transport all give false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                return capabilities != null &&
                        (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        }
        return false;
    }

    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        // Tapping Back releases the banner and finishes straight away, skipping the back callback
        // and so any interstitial.
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }
}
