/*
 * Shows a chapter screen holding a single image entry in a vertical list next to a banner, and
 * warns first when no Wi-Fi or cellular network is active. Back is intercepted to load an
 * interstitial ad. A load error, or the user closing the ad, calls DestroyBanner, finishes the
 * activity, and re-sends back while the callback is disabled so default handling runs. A flag
 * local to the callback blocks further loads while one is pending.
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

public class Chapter56 extends AppCompatActivity {

    /**
     * Holds this activity for the show() call inside the load listener, where this refers to the
     * listener.
     */
    Activity activity;
    ChapterMainBinding binding;
    /**
     * Gets its one entry in onCreate before the adapter is created.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;

        // Only shows the warning. The list, banner and back handling are still set up below.
        if(!isConnected(this)) buildDialog(this).show();
        BannerAds.buildNewConfig(this);

        // One model with an image address and a label, which is the only row this screen has.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-sgX8T_gxFks/Xrd1gZYE7dI/AAAAAAAAkVk/jQHJedV5yPMGwP-C6bjBxYNKZmAwH3QnwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_127.jpg", "127Aah"));

        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built after the list is filled, so its single entry is already present.
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);
        // Placed after buildNewConfig and setContentView. The banner view comes from the inflated
        // layout.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // Back shows an interstitial first, then leaves the screen
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            // Guards against overlapping loads. It is true from the start of a load until show()
            // returns in onAdLoaded, and stays true on the error path while the screen closes.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                // Set before loadAd so a second press arriving before any listener callback
                // returns early.
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // An ad is requested on the first back press; later presses are ignored while it
                // loads.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        finish();
                        // Turning the callback off lets the re-sent back reach default handling
                        // instead of this callback, which ignores it until an ad is shown. Turning
                        // it on again keeps later presses handled.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }
                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Hooked up before show() so closing the ad leads to cleanup and exit, not
                        // back to this screen.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdDismissed() {
                                BannerAds.DestroyBanner();
                                finish();
                                // Disabled so the re-sent back reaches default handling, then
                                // enabled again as on the error path.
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

                        // Afterwards, the flag is cleared as soon as this returns, whether or not
                        // the ad is still on screen.
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Bound to the activity's lifecycle, so the dispatcher removes the callback once the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this,backCallback);
    }
    /**
     * Walks manager, active network and capabilities in turn. The first null gives false,
     * otherwise the result is whether Wi-Fi or cellular is present.
     */
    public boolean isConnected(Context cxt){
        ConnectivityManager connectivityManager = (ConnectivityManager) cxt.getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                // For example, a network reporting cellular gives true, and one reporting only
                // another transport gives false.
                return networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        }
        return false;
    }
    /**
     * Leaves showing to the caller. The builder keeps the default cancelable setting, so only the
     * button closes the screen.
     */
    public AlertDialog.Builder buildDialog(Context cxt){
        AlertDialog.Builder builder = new AlertDialog.Builder(cxt);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n🙏🙏🙏");
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }
}
