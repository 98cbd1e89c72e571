/*
 * Shows three ChapterModels entries in a RecyclerView under a banner ad, and sends the back button
 * through an interstitial ad before the screen closes. onCreate checks connectivity once with
 * isConnected and, when offline, shows the dialog from buildDialog, but the rest of setup runs
 * either way. The back callback keeps a loading flag that blocks repeat presses while a load is
 * pending. The load-failure path and the ad-dismissed path both destroy the banner, finish the
 * activity and re-send the back press with the callback disabled.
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

public class Chapter21 extends AppCompatActivity {
    Activity activity;
    ChapterMainBinding binding;
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The check runs only here, at creation, so a connection lost later goes unnoticed. The
        // list, banner and back handling below are still built behind the dialog.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }
        BannerAds.buildNewConfig(this);

        // Each entry pairs a .jpg URL with a label. The adapter is handed this same list, so
        // entries keep the order they are added in.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-r9GDMICpgfg/Xrd3BU6soBI/AAAAAAAAkiU/yFhY60POoE8NUJlHcDKq3lIsy9KDHvWzgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_49.jpg", "49Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-e0CXXGdTBds/Xrd3EKFPm9I/AAAAAAAAkic/KnuOy8ZosB4Vch7i5nOlD2Z4hOauuzslwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_50.jpg", "50Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-sc1KOgMUrjI/Xrd3FSITy5I/AAAAAAAAkio/L6sTTf55I_4u2fXDzuKUXvGHmYa7ftIYQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_51.jpg", "51Aah"));

        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        // findViewById searches the content view set above, so this call must stay after
        // setContentView or the lookup returns null.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Starts false. It is set true when a load begins and reset only in onAdLoaded after
            // show, so after a load failure it stays true for the rest of the activity's life.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                // The first back press starts an ad load and later presses are ignored while it
                // loads; the screen stays open until the load fails or the ad is dismissed.
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        finish();
                        // With this callback disabled, the re-dispatched back press reaches the
                        // default handler instead of re-entering here, which ignores presses until
                        // an ad is shown.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd ad) {
                        // The listener is attached before show, so the dismissal callback is
                        // already in place once the ad is on screen.
                        ad.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdDismissed() {
                                // Dismissal closes the screen the same way as the load-failure
                                // path. By now loading is already false, so leaving the callback
                                // enabled would let the re-sent back press start a fresh ad load.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }

                            @Override
                            public void onAdShowed() {
                            }
                        });
                        ad.show(Chapter21.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // With this activity as lifecycle owner, the dispatcher uses the callback only while the
        // activity is at least started and drops it on destroy.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Returns true only when an active network exists and its capabilities list Wi-Fi or cellular
     * transport. A null manager, no active network, null capabilities or any other transport such
     * as ethernet all give false.
     */
    public boolean isConnected(Context context) {
        boolean isConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        isConnected = true;
                    } else isConnected = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                }
            }
        }
        return isConnected;
    }

    /**
     * Returns the builder without showing it, leaving that to the caller. Back destroys the banner
     * and finishes the activity. The builder stays cancelable, so a tap outside the dialog or the
     * back key only closes the dialog.
     */
    public AlertDialog.Builder buildDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }
}
