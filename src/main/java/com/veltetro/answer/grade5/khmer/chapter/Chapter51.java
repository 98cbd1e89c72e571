/*
 * Lists the answer pages for one chapter and gates the back action behind an interstitial ad.
 * onCreate checks connectivity and shows a warning when offline, fills four page entries, binds
 * them to a RecyclerView through ChapterAdapter and shows a banner. The back callback loads an ad.
 * Once the ad is dismissed, or the load fails, the screen is closed and the press is dispatched
 * again past the disabled callback.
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

public class Chapter51 extends AppCompatActivity {
    ChapterMainBinding binding;
    final  ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * Holds this same activity so the nested ad listener can pass it to show() without a qualified
     * this.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ChapterMainBinding.inflate(getLayoutInflater());
        // Must come before the findViewById call further down, which looks up the banner container
        // inside this inflated layout.
        setContentView(binding.getRoot());
        activity = Chapter51.this;

//        Check Network Connection
        if (!isConnected(Chapter51.this)) buildDialog(Chapter51.this).show();

//        BannerAds
        BannerAds.buildNewConfig(Chapter51.this);

        // Each entry takes an image URL and a short label. Entries appear in the order they are
        // added, so the four pages run in this sequence.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-SsMAL10cASY/Xrd1YGn476I/AAAAAAAAkUk/DypdVcSGUo0gYUStqa-EtnZAU7kz2bzOACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_119.jpg", "119Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-hxavtt7N6hQ/Xrd1advjMvI/AAAAAAAAkUw/VXR-sr6GOZkqf0-sbTWxi260lRCFSyBMQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_120.jpg", "120Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-DG0-tVynEic/Xrd1aq3JuQI/AAAAAAAAkU0/7CEWH9YPXn8xaIuXEbNn0r7yQUgqRDdOgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_121.jpg", "121Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-P2UncdIJyjw/Xrd1besM1HI/AAAAAAAAkU8/D4hqFrpBjYMEM91zkHCFaQXJNHPMtaIdACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_122.jpg", "122Aah"));

        // The list is not modified after this, so the RecyclerView does not need to remeasure
        // itself because of content changes.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(Chapter51.this, arrayList);
        binding.rvMain.setAdapter(adapter);

        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // Starts enabled, so the first back press is taken here instead of closing the activity at
        // once.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                // Drops repeated presses while a load is running. For example, press one sets the
                // flag and starts a load, press two returns here, and press three after the ad is
                // shown starts a new load.
                if (loading) return;
                loading = true;
//                Interstitial Ads
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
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
                                // The banner is destroyed before finish on every exit path,
                                // including the dialog's Back button below.
                                BannerAds.DestroyBanner();
                                finish();
                                // Without disabling, the dispatched press would come back into
                                // handleOnBackPressed. Disabled, it falls through to earlier
                                // callbacks or the activity's own back handling.
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }

                    // Reached when no ad can be loaded; the screen still closes, so a failed ad
                    // never blocks leaving.
                    @Override
                    public void onError(int code, String message) {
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

    /**
     * Only Wi-Fi and cellular transports count as connected. Each null along the way (manager,
     * active network, capabilities) returns false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        }
        return false;
    }

    /**
     * Returns an unshown builder. Its one button destroys the banner and finishes, the same
     * teardown the ad paths use.
     */
    public AlertDialog.Builder buildDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }
}
