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

/**
 * Chapter screen that lists its pages in a RecyclerView under a banner ad, and shows an
 * interstitial ad when the user presses back.
 */
public class Chapter69 extends AppCompatActivity {
    ChapterMainBinding binding;
    Activity activity;
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Connectivity is checked only once, at creation. The layout below is set up whether or
        // not the dialog appears.
        if (!isConnected(this)) buildDialog(this).show();// Internet Dialog
        
        BannerAds.buildNewConfig(this); // Load Banner Ads

        // Path Download Image
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-wnutoBXyEm0/Xrd17DRG89I/AAAAAAAAkZE/pUkWWygUKtwvyxVjNkcTrQ382PMjfZZEQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_152.jpg","152Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-hF1yZKg-rXU/Xrd18NxXJHI/AAAAAAAAkZU/QpuzAbjWNSgxXIiXUfp5q6r_rcCZPXr6QCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_153.jpg","153Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-_tSD2IlsZSs/Xrd189rOquI/AAAAAAAAkZQ/A0rFncOAZXEqZPp14cx9TWmbEv-fD1KRwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_154.jpg","154Aah"));

        // Binding
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));

        // The list is filled before it is handed to the adapter.
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));    //Show Banner Ads

        // Open Interstitial Ad Full Screen
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            boolean loading;

            // The first back press while this callback is enabled starts an ad load; later presses
            // are ignored while it runs. The activity closes only after the load fails or the
            // loaded ad is dismissed.
            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();

                // The ad slot id comes from string resources.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // If the ad fails to load, the user still leaves: the banner is torn down
                        // and the activity finishes with no ad shown.
                        BannerAds.DestroyBanner();
                        finish();
                        // Disabling this callback lets the dispatcher fall through to the next
                        // handler. Otherwise it would call this callback again and be ignored, as
                        // no ad has been shown. It is re-enabled right after.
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
                                // This is the same exit path as a failed load, run once the user
                                // closes the ad.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });

                        // The qualified this is needed because a plain this here is the load
                        // listener.
                        pagInterstitialAd.show(Chapter69.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Because the callback is tied to this activity's lifecycle, it is removed when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Returns true only when the active network has Wi-Fi or cellular transport. It returns
     * false if there is no ConnectivityManager, no active network, no
     * capabilities, or only another transport such as Ethernet.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = null;
        if (connectivityManager != null) {
            network = connectivityManager.getActiveNetwork();
        }

        NetworkCapabilities capabilities = null;
        if (connectivityManager != null && network != null) {
            capabilities = connectivityManager.getNetworkCapabilities(network);
        }
        
        boolean isConnected = false;
        if (capabilities != null) {
            isConnected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
        }

        return isConnected;
    }

    /**
     * The builder is returned unshown, and the caller shows it. Back finishes this activity. The
     * default cancelable setting means tapping outside dismisses the dialog and keeps the screen
     * open.
     */
    public AlertDialog.Builder buildDialog(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }
}
