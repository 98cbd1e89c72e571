/*
 * Presents one chapter's single answer page in a list and shows an interstitial ad before the
 * screen closes. onCreate warns through buildDialog when no Wi-Fi or cellular network is active,
 * adds one page entry, attaches ChapterAdapter and shows a banner. The back callback holds off
 * repeated presses while an ad loads. It finishes the activity after the ad is dismissed or fails
 * to load.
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

public class Chapter52 extends AppCompatActivity {
    ChapterMainBinding binding;
    /**
     * Filled once in onCreate and never changed afterwards; with one entry, the list shows a
     * single page.
     */
    final  ArrayList<ChapterModels> arrayList = new ArrayList<>();
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = Chapter52.this;

//        Check Network Connection
        if (!isConnected(Chapter52.this)) buildDialog(Chapter52.this).show();

//        BannerAds
        BannerAds.buildNewConfig(Chapter52.this);

        // Built from an image URL and a short label; this single entry is the whole list.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-grBzV3YJ3ys/Xrd1c2i80kI/AAAAAAAAkVI/_YGhPNYPlugg5IoRq58v77woodSrLuZRwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_123.jpg", "123Aah"));

        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(Chapter52.this, arrayList);
        binding.rvMain.setAdapter(adapter);

        // The banner container is found in the layout set earlier, after the banner config call
        // made just above.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // The first back press issues a load request with a new PAGInterstitialRequest; later
        // presses are ignored while it runs.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                // While a load is running, presses return here without effect. The flag goes back
                // to false only after a loaded ad has been shown.
                if (loading) return;
                loading = true;
//                Interstitial Ads
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The ad slot id comes from string resources; the listener below gets exactly one
                // of loaded or error.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Attached before show() so the dismissal is seen; the shown and clicked
                        // callbacks do nothing.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShowed() {
                            }

                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdDismissed() {
                                BannerAds.DestroyBanner();
                                finish();
                                // Disabling before dispatch stops the press from coming back into
                                // this callback and starting another load. The press then goes to
                                // earlier callbacks or the activity's default back handling, and
                                // the callback is enabled again afterwards.
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }

                    @Override
                    public void onError(int code, String message) {
                        // Error code and message are ignored; the screen closes the same way as
                        // after a dismissed ad.
                        BannerAds.DestroyBanner();
                        finish();
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }
                });
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null manager, a missing active network or null capabilities each end in the false
        // return below.
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        }
        return false;
    }

    public AlertDialog.Builder buildDialog(Context context) {
        // The caller shows this; Back destroys the banner and finishes, while other ways of
        // dismissing keep the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }
}
