/*
 * Shows one chapter screen listing a fixed set of entries through ChapterAdapter in a
 * RecyclerView, alongside a banner ad, with an interstitial ad before the screen closes. onCreate
 * sets the layout and shows a warning dialog when no Wi-Fi or cellular network is active. It then
 * fills the list, starts the banner and adds a back handler. The exit runs through that handler,
 * which tears down the banner and finishes once the interstitial load fails or the shown ad is
 * dismissed.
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

public class Chapter27 extends AppCompatActivity {
    Activity activity;
    ChapterMainBinding binding;

    public Chapter27() {
    }

    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        // findViewById for the banner container below works because the binding root is installed
        // here as the content view.
        setContentView(binding.getRoot());

        // The dialog does not stop setup. The list and banner are still built while it is showing.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }

        //banner
        BannerAds.buildNewConfig(this);

        // Four entries, each an image address with a second string, added in this order to the
        // list handed to the adapter. Reordering these lines reorders the list.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-yz_Q_gS1-Qs/Xrd3QRJJrEI/AAAAAAAAkj8/CdLsQFbPweEpRgoYNv53RJTlJo9O_2P1gCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_61.jpg", "61Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-pJk0IEbIZz0/Xrd3SaPpM6I/AAAAAAAAkkI/Yusgebl-ssgV90savS_sFwh8Grq_gQwGgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_62.jpg", "62Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-hbA9rhgQdy4/Xrd3SYjUrMI/AAAAAAAAkkM/a-Y_oYIGwf4cUsPoC4eExnWNO1dS42l7wCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_63.jpg", "63Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-t47n2CTVJyI/Xrd3T8jw0lI/AAAAAAAAkkQ/XKJrIqzwf2Usrh_ybUQqICqb_OgFbmGWQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_64.jpg", "64Aah"));

        // Promises the RecyclerView that adapter changes leave its size unchanged, letting it skip
        // relayout for them.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        //show banner
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // Leaving waits on the ad. The first back press starts a load, later presses are ignored
        // while it loads, and the screen closes only after the load fails or the shown ad is
        // dismissed.
        final OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Raised by the first accepted press and lowered only after an ad has loaded. The
            // error path keeps it raised because it finishes the screen.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The ad unit id is the interstitial_ads string resource, and the request uses
                // default settings. Results come back through this listener.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        finish();
                        // The press is sent again with this callback disabled, so the dispatcher
                        // passes it to the activity's default back handling rather than back into
                        // this method, which would begin another load. Re-enabling follows at
                        // once.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Set before show so the dismissal, which triggers the exit, is observed.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            // Nothing happens when the ad shows or is clicked. Only dismissal
                            // leads to the exit.
                            @Override
                            public void onAdShowed() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdDismissed() {
                                // Identical exit to the load-error branch: banner released,
                                // finish, then a re-dispatch with this callback switched off
                                // briefly.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        pagInterstitialAd.show(Chapter27.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };

        // Registered against this activity's lifecycle, so it only receives presses while the
        // activity is started and is removed on destroy.
        getOnBackPressedDispatcher().addCallback(this, callback);

    }

    /**
     * True only if the active network reports Wi-Fi or cellular transport. A null manager, null
     * network, null capabilities or another transport such as Ethernet gives false.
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

    /**
     * Hands back an unshown builder. onCreate shows it at once when the connection check fails.
     */
    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        // The Back button releases the banner and finishes directly, never passing through the
        // back callback, so no interstitial is requested on this path.
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }

}
