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
 * interstitial ad on back press.
 */
public class Chapter70 extends AppCompatActivity {
    ChapterMainBinding binding;
    Activity activity;
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The connection is checked once when the activity is created. Setup below continues even
        // if the dialog shows.
        if (!isConnected(this)) buildDialog(this).show();// Internet Dialog
        
        BannerAds.buildNewConfig(this); // Load Banner Ads

        // Path Download Image
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-O-MDl8j3tN0/Xrd191GDFFI/AAAAAAAAkZc/MKsOjlIvvSgTobAUrH1XThd8SlNlCwK5ACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_155.jpg","155Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-8IavHIdmST0/Xrd1_M7mlfI/AAAAAAAAkZs/-JATVxMDKL8tQzwnvNLx18kExpyQpAVBwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_156.jpg","156Aah"));

        // Binding
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));

        // The list is complete before the adapter receives it.
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));    //Show Banner Ads

        // Open Interstitial Ad Full Screen
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            boolean loading;

            // The first back press while enabled triggers an ad load; later presses are ignored
            // while it runs. The activity finishes only when the load fails or the ad is dismissed.
            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();

                // The ad slot id is taken from string resources.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // When loading fails, the user exits anyway: the banner is destroyed and
                        // the activity finishes with no ad.
                        BannerAds.DestroyBanner();
                        finish();
                        // With this callback disabled, the dispatcher hands the press to the next
                        // handler rather than calling back here, which ignores presses until an ad
                        // is shown. It is re-enabled afterwards.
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
                                // This is the same exit as a failed load, taken after the user
                                // closes the ad.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });

                        // The qualified this is needed because this inside the listener is the
                        // listener.
                        pagInterstitialAd.show(Chapter70.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Because the callback is bound to this activity's lifecycle, it goes away when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Returns true only when the active network reports Wi-Fi or cellular transport.
     * Returns false with no ConnectivityManager, no active network, no capabilities, or only
     * another transport such as Ethernet.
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
     * The builder is returned unshown. Back finishes this activity; tapping outside dismisses the
     * default cancelable dialog and keeps the screen open.
     */
    public AlertDialog.Builder buildDialog(Context context) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }
}
