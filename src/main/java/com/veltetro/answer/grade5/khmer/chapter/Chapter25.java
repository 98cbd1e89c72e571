/*
 * Shows one chapter screen: a RecyclerView fed by ChapterAdapter from a fixed list of entries, a
 * banner ad, and an interstitial ad on the way out. onCreate inflates the layout and warns with a
 * dialog when neither Wi-Fi nor cellular is up. It then fills the list, starts the banner and
 * installs a back handler. Leaving goes through that handler, which tears the banner down and
 * closes the screen once the interstitial load fails or the shown ad is dismissed.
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

public class Chapter25 extends AppCompatActivity {
    Activity activity;
    ChapterMainBinding binding;

    public Chapter25() {
    }

    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Setting the binding's root as the content view is what lets findViewById below reach the
        // banner container.
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // This dialog only warns. onCreate carries on, so the list and banner are still set up
        // while it is showing.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }

        //banner
        BannerAds.buildNewConfig(this);

        // Each entry pairs an image address with a second string. This chapter has a single entry.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-cCCsCpWMCPU/Xrd3NOJDPVI/AAAAAAAAkjk/6sf6YdYecG8CObO1uMk1vjbN5mtLLn0YACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_59.jpg", "59Aah"));

        // Tells the RecyclerView that adapter changes never alter its own size, so it can skip a
        // full relayout on them.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        //show banner
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // Back does not leave at once. The first press starts an ad load, later presses are ignored
        // while it loads, and the screen closes only when that load fails or the shown ad is
        // dismissed.
        final OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Set on the first accepted press and cleared only once an ad has loaded. The error
            // path leaves it set and ends the screen instead.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The ad unit id comes from the interstitial_ads string resource, and the request
                // is sent with default settings.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        finish();
                        // Disabling this callback before re-dispatching makes the dispatcher fall
                        // through to the activity's default back handling, instead of re-entering
                        // handleOnBackPressed and starting another load. It is switched back on
                        // right after.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // The listener goes on before show, so the dismissal that closes the
                        // screen is caught.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            // Showing and clicking the ad trigger nothing. Only dismissal acts.
                            @Override
                            public void onAdShowed() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdDismissed() {
                                // Same exit as the load-error branch: banner released, finish,
                                // then a re-dispatch with this callback briefly off.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        pagInterstitialAd.show(Chapter25.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };

        // Tied to this activity's lifecycle, so the dispatcher uses it only while the activity is
        // started and drops it on destroy.
        getOnBackPressedDispatcher().addCallback(this, callback);

    }

    /**
     * Gives true only for an active network whose capabilities report Wi-Fi or cellular transport.
     * Any other transport, or a missing manager, network or capabilities, gives false.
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
        // The dialog's only button releases the banner and finishes directly, bypassing the back
        // callback, so no interstitial loads on this exit.
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }
}
