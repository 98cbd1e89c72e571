/*
 * Sets up a chapter screen with the same layout, connectivity dialog, banner and
 * back-through-interstitial exit as its sibling chapters, but adds no entries, so its RecyclerView
 * shows no rows. On back, an interstitial is loaded. A load error, or the user closing the shown
 * ad, calls DestroyBanner, finishes, and re-sends back with the callback briefly disabled. The
 * loading flag keeps presses from starting a second load.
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

public class Chapter55 extends AppCompatActivity {

    /**
     * Needed because show() is called from inside a listener, where this is not the activity.
     */
    Activity activity;
    ChapterMainBinding binding;
    /**
     * Never filled here, so the adapter receives an empty list.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;

        // The dialog is only a warning. Setup below still runs without a network.
        if(!isConnected(this)) buildDialog(this).show();
        BannerAds.buildNewConfig(this);

        // The RecyclerView's own size is declared independent of its items, which lets it skip
        // re-measuring on item changes.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);
        // Must come after setContentView, since the banner view is looked up in the inflated
        // layout.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // Back shows an interstitial first, then leaves the screen
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            // Set when a load begins and cleared only after a successful show(), so repeat presses
            // during loading return at once.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The first back press requests an ad; later presses are ignored while it loads.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        finish();
                        // With the callback disabled, the re-sent back goes to default handling
                        // instead of back into this callback. Enabling it afterwards restores
                        // handling for any later press.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }
                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Registered before show() so closing the ad triggers the same banner
                        // cleanup and exit as the error path.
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
                            public void onAdClicked() {
                            }
                            @Override
                            public void onAdShowed() {
                            }
                        });

                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Tied to the activity's lifecycle, so the callback is removed when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this,backCallback);
    }
    /**
     * True only for an active network with Wi-Fi or cellular transport. Any null along the way
     * ends in false.
     */
    public boolean isConnected(Context cxt){
        ConnectivityManager connectivityManager = (ConnectivityManager) cxt.getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                return networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        }
        return false;
    }
    /**
     * The caller shows the returned builder. Its single button runs DestroyBanner and finishes the
     * activity.
     */
    public AlertDialog.Builder buildDialog(Context cxt){
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n🙏🙏🙏");
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }
}
