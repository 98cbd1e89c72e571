/*
 * Shows one chapter's answer pages as a vertical list of remote images with labels, under a banner
 * ad. onCreate warns with a dialog when there is no Wi-Fi or cellular network, fills the list,
 * attaches the adapter and banner, then registers a back-press callback. A back press first loads
 * an interstitial ad, and the screen is left only when that load fails or the shown ad is
 * dismissed. Both of those paths destroy the banner, finish the activity and forward the press
 * past the callback.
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

public class Chapter65 extends AppCompatActivity {

    /**
     * View binding inflated in onCreate; rvMain is the list this activity fills.
     */
    ChapterMainBinding binding;

    /**
     * Keeps this activity so the ad listener, an anonymous class where this means the listener,
     * can pass it to ad.show.
     */
    Activity activity;
    /**
     * List entries, each an image URL and its label, filled once in onCreate and handed to the
     * adapter.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The check runs once, and the screen keeps building behind the dialog, so the list and
        // banner still appear while it is up.
        if (!isConnected(Chapter65.this)) buildDialog(Chapter65.this).show();

        BannerAds.buildNewConfig(Chapter65.this);
        // The order of these adds is the order of the list handed to the adapter: the three pages
        // labelled 142Aah, 143Aah and 144Aah.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-XE4G2DmEaQ4/Xrd1xSS8QuI/AAAAAAAAkXw/xKd_TNaCsZIFQu4b9yqhnE8_LdzJIDT9gCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_142.jpg", "142Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-oAJ7_teiHv0/Xrd1xyXnR5I/AAAAAAAAkX0/ldKKRreb27gOBqPyTYHUA-mTiJUS1N3qACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_143.jpg", "143Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-n4jI7bHVuhU/Xrd1zzakcWI/AAAAAAAAkYQ/qVzcLG-KSbMjz2XL4aev-MkiGspbRJDfwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_144.jpg", "144Aah"));

        // The list's own size does not depend on its contents, so RecyclerView can skip relaying
        // itself out when items change.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(Chapter65.this));
        ChapterAdapter adapter = new ChapterAdapter(Chapter65.this, arrayList);
        binding.rvMain.setAdapter(adapter);

        // Attaches the banner to the bannerId view of the inflated layout, after buildNewConfig
        // above.
        BannerAds.ShowBanner(Chapter65.this, findViewById(R.id.bannerId));

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // True from the first press until the loaded ad has been shown, so extra presses
            // during loading start no second ad request.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The ad unit id comes from the interstitial_ads string resource, and the listener
                // answers later, asynchronously.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // A failed load leaves the screen without an ad: the banner is torn down,
                        // then the activity finishes.
                        BannerAds.DestroyBanner();
                        Chapter65.this.finish();
                        // Disabling first lets the re-dispatched press skip this callback, which
                        // ignores it until an ad is shown, and reach the default handler. It is
                        // re-enabled afterwards.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd ad) {
                        ad.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShowed() {
                            }

                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdDismissed() {
                                BannerAds.DestroyBanner();
                                Chapter65.this.finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        ad.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };

        // Bound to this activity's lifecycle, so the dispatcher uses the callback only while the
        // activity is started and drops it on destroy.
        getOnBackPressedDispatcher().addCallback(this, callback);

    }

    /**
     * Returns true only when an active network exists and reports Wi-Fi or cellular transport. A
     * missing manager, no active network, missing capabilities or any other transport, such as
     * Ethernet, gives false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                return capabilities != null &&
                        (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                         capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        }
        return false;
    }

    /**
     * Returns the builder unshown, so the caller decides when to show it. Back destroys the banner
     * and finishes the activity; cancelable stays at its default, so the dialog can also be
     * dismissed while the screen stays open.
     */
    public AlertDialog.Builder buildDialog(Context c) {

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");

        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }
}
