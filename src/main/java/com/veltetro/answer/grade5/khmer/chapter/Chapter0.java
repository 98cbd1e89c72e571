package com.veltetro.answer.grade5.khmer.chapter;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Bundle;
import android.widget.FrameLayout;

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

/**
 * Chapter list screen with a bottom banner. Back shows an interstitial ad, then closes the screen.
 */
public class Chapter0 extends AppCompatActivity {
    ChapterMainBinding binding;
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        {
            // This is a warning only. Setup continues, and the dialog's Back button finishes the
            // activity.
            if (!isConnected(Chapter0.this)) buildDialog(Chapter0.this).show();

            BannerAds.buildNewConfig(this);

            binding.rvMain.setHasFixedSize(true);
            binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
            ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
            binding.rvMain.setAdapter(adapter);

            FrameLayout bannerFrame = findViewById(R.id.bannerId);
            // Needs this activity, since ShowBanner casts its context to Activity and adds the
            // banner to bannerFrame.
            BannerAds.ShowBanner(this, bannerFrame);

            OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
                boolean loading;

                @Override
                public void handleOnBackPressed() {
                    if (loading) return;
                    loading = true;
                    // Loads an ad on the first back press; presses while it loads are ignored.
                    // Nothing visible happens until the load succeeds or fails.
                    PAGInterstitialRequest request = new PAGInterstitialRequest();
                    PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                        @Override
                        public void onError(int code, String message) {
                            // If the ad fails to load, leave at once.
                            BannerAds.DestroyBanner();
                            finish();
                            // While disabled, the dispatcher falls through to the default back
                            // handling instead of calling this method again, which ignores presses
                            // until an ad is shown. Re-enabling restores the callback.
                            setEnabled(false);
                            getOnBackPressedDispatcher().onBackPressed();
                            setEnabled(true);
                        }

                        @Override
                        public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                            pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                                @Override
                                public void onAdShowed() {
                                }

                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onAdDismissed() {
                                    // Leave only once the user has closed the ad.
                                    BannerAds.DestroyBanner();
                                    finish();
                                    setEnabled(false);
                                    getOnBackPressedDispatcher().onBackPressed();
                                    setEnabled(true);
                                }
                            });
                            pagInterstitialAd.show(Chapter0.this);
                            // The ad is up, or could not be put up: back presses count again.
                            loading = false;
                        }
                    });
                }
            };
            // Owned by this activity's lifecycle, so the callback goes away when the activity is
            // destroyed.
            this.getOnBackPressedDispatcher().addCallback(this, callback);
        }
    }

    /**
     * Checks the internet connection
     *
     * @param context the context used to look up the connectivity service
     * @return <b>true</b> : if the connection is there, <b>false</b> : if no connection
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                // Wi-Fi or cellular transport is enough to return true, even without working
                // internet access. Other transports return false.
                return (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)));
            }
            return false;
        }
        return false;
    }

    /**
     * Dialog builder for the no internet connection dialog
     *
     * @param context the context the dialog is shown in
     * @return the dialog builder with necessary settings
     */
    public AlertDialog.Builder buildDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n" + "\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        // Finishing closes this screen.
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }
}
