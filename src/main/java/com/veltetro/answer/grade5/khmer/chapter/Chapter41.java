/*
 * Shows a screen with two image entries, each an image URL with a label, through ChapterAdapter in
 * a vertical RecyclerView, plus a banner driven by BannerAds. The connectivity check in onCreate
 * only warns through a dialog, and the rest of setup runs either way. A back-press callback loads
 * an interstitial ad and finishes the activity once the ad is dismissed or cannot load. The
 * dismissal, load failure and dialog Back paths each destroy the banner before finish.
 */
package com.veltetro.answer.grade5.khmer.chapter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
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

public class Chapter41 extends AppCompatActivity {
    /**
     * Stored so the ad listener can pass the screen to show, because this there names the
     * anonymous class.
     */
    Activity activity;
    ChapterMainBinding binding;
    /**
     * Filled once in onCreate, and the add order is the order the adapter gets.
     */
    final ArrayList<ChapterModels> arrayList=new ArrayList<> ();

    /**
     * Runs in order: layout, offline warning, banner config, list data and adapter, banner
     * display, then the back-press callback.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The dialog does not halt onCreate, so the list and banner setup continue with no
        // network.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }
        // Banner ads
        BannerAds.buildNewConfig(this);

        // Two entries here give the adapter two items.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-lgNWzwcA4G0/Xrd31oq97YI/AAAAAAAAkog/-Buvh8xx958pwDo4HOilXjeReZKyAgPYwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_95.jpg","95Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-QffxKUOes0A/Xrd324FDnEI/AAAAAAAAkoo/8f5skdql_AQtWAK2piDgtMLYdstHbU2rgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_96.jpg","96Aah"));

        // Declares that adapter changes never change the RecyclerView's own size, so it can skip
        // laying itself out again for them.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this,arrayList);
        binding.rvMain.setAdapter(adapter);

        // bannerId in the layout has to be a FrameLayout, or the call throws ClassCastException.
        BannerAds.ShowBanner(Chapter41.this, findViewById(R.id.bannerId));

        //Handle Back Press Interstitial Ads
        OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
            // Raised when a press starts a load and lowered in onAdLoaded, so presses made during
            // a load return at once and no second load starts.
            boolean loading;

            // Each accepted press requests an interstitial asynchronously using the
            // interstitial_ads string resource as ad unit id, and the screen stays until a
            // listener closes it.
            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    // The load failed, so the screen closes without an ad once the banner is
                    // destroyed, and the code and message are ignored.
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        finish();
                        // Turning the callback off routes this press to the default back handling
                        // instead of this callback, which ignores it until an ad is shown; it is
                        // switched back on right after.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }
                    // The interaction listener goes on before show so it hears the dismissal, and
                    // the screen stays open until then.
                    @Override
                    public void onAdLoaded(@NonNull PAGInterstitialAd pagInterstitialAd) {
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            // Same exit as the load error: banner destroyed, finish, then default
                            // back handling with the callback off for that dispatch.
                            @Override
                            public void onAdDismissed() {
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
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Bound to this activity's lifecycle, so presses reach it only while the activity is
        // started, and it is dropped on destroy.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Gives true only when an active network reports Wi-Fi or cellular transport. A null manager,
     * network or capabilities, or another transport such as Ethernet, gives false, and validation
     * is not tested.
     */
    public boolean isConnected(Context context) {
        boolean result = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);

                if (networkCapabilities != null &&
                        (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
                    result = true;
                }
            }
        }
        return result;
    }
    /**
     * Returns the builder without showing it. Back destroys the banner and finishes, and the
     * builder keeps its default cancelable setting, so closing the dialog another way leaves the
     * screen up.
     */
    public AlertDialog.Builder buildDialog(Context c) {

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\ud83d\ude4f\ud83d\ude4f\ud83d\ude4f");
        builder.setPositiveButton("Back", (dialog, which) -> {
            BannerAds.DestroyBanner();
            finish();
        });
        return builder;
    }
}
