/*
 * Shows one chapter as a vertical RecyclerView of two image entries built in onCreate, with a
 * banner ad placed in the bannerId view. Before building the list, onCreate asks isConnected for
 * Wi-Fi or cellular access and, when there is none, shows the dialog from buildDialog without
 * stopping the rest of setup. Pressing back starts an interstitial ad load; the activity finishes
 * after the ad is dismissed, or at once if the load fails. Each exit triggered here, the dialog's
 * Back button included, first calls BannerAds.DestroyBanner.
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

public class Chapter33 extends AppCompatActivity {
    /**
     * Built once in onCreate and passed to the adapter; final, so the field always refers to that
     * one list.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * View binding for the chapter layout; set in onCreate before setContentView and used for
     * rvMain.
     */
    ChapterMainBinding binding;
    Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The dialog is shown without blocking, so the list and banner are still set up underneath
        // it.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }
        // Runs ahead of ShowBanner; the banner is later released by DestroyBanner on each exit
        // path here.
        BannerAds.buildNewConfig(Chapter33.this);

        // Each entry pairs an image URL with a short key string, given to ChapterAdapter in
        // insertion order.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-mPfKlGzgvEY/Xrd3hkNlAtI/AAAAAAAAkmE/pxb2Rk4gpI0C8hATq05V3s5IAQ701BxNwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_77.jpg", "77Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-IlAmXR82z2M/Xrd3hmeO-xI/AAAAAAAAkmI/HZookLm6ku0JQUh-9VY3xMSNVc4RzqWNACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_78.jpg", "78Aah"));

        // Declares that adapter changes never alter the RecyclerView's own size, letting it skip
        // relayout of itself on updates.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        // The bannerId view must be declared as a FrameLayout or the call throws ClassCastException.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // On back, show an interstitial first; leave directly if it fails to load.
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            // Starts false; while true, handleOnBackPressed returns at once. It is cleared only
            // after show in onAdLoaded, so after onError it stays true as the activity finishes.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                // Raised before the load begins so repeated presses before a listener method runs
                // cannot start a second load.
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The ad unit id comes from the interstitial_ads string resource, read on every
                // press.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // Releasing the banner before finish mirrors the order on the dismissed-ad
                        // path and in the dialog's Back button.
                        BannerAds.DestroyBanner();
                        Chapter33.this.finish();
                        // The callback is switched off while the back press is passed on, so the
                        // dispatcher uses default handling rather than this callback, which ignores
                        // presses until an ad is shown; it is switched on again right after.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd object) {
                        // Set before show so the dismiss hook is attached when the ad appears; the
                        // shown and clicked hooks are left empty.
                        object.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShowed() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdDismissed() {
                                BannerAds.DestroyBanner();

                                // Repeats the onError exit: banner released, activity finished,
                                // back re-dispatched with this callback disabled, then enabled
                                // again.
                                Chapter33.this.finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        object.show(Chapter33.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Tying the callback to this activity's lifecycle means it is active only while the
        // activity is started and removed on destroy.
        getOnBackPressedDispatcher().addCallback(Chapter33.this, backPressedCallback);
    }
    /**
     * True only for an active network whose capabilities include Wi-Fi or cellular transport; a
     * null manager, network or capabilities returns false, as does, for example, an active network
     * that is ethernet only.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        Network network = connectivityManager.getActiveNetwork();
        if (network == null)
            return false;
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }
    /**
     * Hands back the builder unshown so the caller chooses when to show it; its one Back button
     * releases the banner and finishes this activity.
     */
    public AlertDialog.Builder buildDialog(Context c) {

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        builder.setPositiveButton("Back", (dialog, which) -> {
            BannerAds.DestroyBanner();
            finish();
        });
        return builder;
    }
}
