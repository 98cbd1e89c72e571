/*
 * Shows one chapter's single answer page and shows an interstitial ad before the screen is left.
 * onCreate inflates the layout, shows an offline warning when isConnected fails, binds one page
 * entry through ChapterAdapter and shows a banner. Back loads an ad. Its dismissal, or a load
 * error, destroys the banner, finishes the activity and dispatches the press past the disabled
 * callback.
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

public class Chapter53 extends AppCompatActivity {
    /**
     * Set in onCreate before any view is used; rvMain and the banner container come from the
     * layout it inflates.
     */
    ChapterMainBinding binding;
    final  ArrayList<ChapterModels> arrayList = new ArrayList<>();
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = Chapter53.this;

//        Check Network Connection
        if (!isConnected(Chapter53.this)) buildDialog(Chapter53.this).show();

//        BannerAds
        BannerAds.buildNewConfig(Chapter53.this);

        // Takes an image URL and a short label; as the only entry, it is the whole list.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-ETqmY-nMDmM/Xrd1dH2nAbI/AAAAAAAAkVM/VtaPKOcX5Rg_sGKabiVQW0rcZP7X5DPrgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_124.jpg", "124Aah"));

        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(Chapter53.this, arrayList);
        binding.rvMain.setAdapter(adapter);

        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // Enabled from creation, so back first runs this ad flow instead of closing the activity.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                // A press during a running load is ignored. The flag is cleared once the ad has
                // been shown, and stays set on the error path, which finishes the activity.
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
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                // The press is dispatched with this callback switched off, so it
                                // reaches earlier callbacks or the activity's own back handling
                                // instead of starting a second ad load here.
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
                        // Any load failure takes the same exit as a dismissed ad, so leaving never
                        // depends on an ad being available.
                        BannerAds.DestroyBanner();
                        finish();
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }
                });
            }
        };
        // Tied to this activity's lifecycle: active only while it is started, removed when it is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                // False unless the active network reports Wi-Fi or cellular, so a network with
                // only another transport also triggers the warning.
                return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        }
        return false;
    }

    public AlertDialog.Builder buildDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        // The only button destroys the banner and finishes; the default cancelable setting lets
        // other dismissals keep the screen.
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }
}
