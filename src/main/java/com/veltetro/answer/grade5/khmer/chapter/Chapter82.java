/*
 * Shows a single fixed image entry through ChapterAdapter in a vertical RecyclerView, next to a
 * banner ad. onCreate warns with a dialog when no Wi-Fi or cellular network is active, prepares
 * the banner, builds the one-item list and installs a Back callback. Back starts an interstitial
 * ad load; the activity finishes when the load fails or the shown ad is dismissed, destroying the
 * banner first. A loading flag in the callback ties the press to the ad listeners.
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

public class Chapter82 extends AppCompatActivity {

    Activity activity;

    ChapterMainBinding binding;

    /**
     * Filled with one entry in onCreate and given to ChapterAdapter; final fixes only the
     * reference.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The dialog does not halt setup; the rest of onCreate runs whether or not it appears.
        if (!isConnected(Chapter82.this)) buildDialog(Chapter82.this).show();
        BannerAds.buildNewConfig(this);

        // One image URL and its label, the only item the adapter is given.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-QBxVh1uahfw/Xrd2RNWysWI/AAAAAAAAkcA/X_DRIU8pPnEmDrToFo8Aqw_GhCnx6F3LQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_173.jpg", "173Aah"));

        // The list stays the same after setup, so RecyclerView may skip re-measuring itself on
        // adapter updates.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // Enabled from creation, so it handles every Back press or gesture instead of the default
        // finish.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // True from the first press until show is called, so extra presses meanwhile start no
            // new load.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                // The first Back press starts an ad load and later presses are ignored while it
                // loads. The activity stays open until the load fails or the ad is dismissed.
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A failed load ends the screen anyway, so Back never waits forever for an
                        // ad.
                        BannerAds.DestroyBanner();
                        finish();
                        // With the callback off, the re-dispatched press reaches default Back
                        // handling rather than this handler; it is switched back on afterwards.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd ad) {
                        // Set before show so the dismiss event is received.
                        ad.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdDismissed() {
                                // Closing waits for the user to dismiss the ad and then repeats
                                // the onError steps.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }

                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdShowed() {
                            }
                        });
                        ad.show(Chapter82.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Bound to this activity's lifecycle: active only while started, removed on destroy.
        this.getOnBackPressedDispatcher().addCallback(this, callback);

    }

    /**
     * True only when the active network has Wi-Fi or cellular transport. Any null lookup result,
     * or a network with only another transport, gives false, and true does not prove internet
     * access.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connected = false;
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities nc = connectivityManager.getNetworkCapabilities(network);
                if (nc != null) {
                    connected = nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                }
            }
        }
        return connected;
    }

    /**
     * Returns an unshown builder whose Back button destroys the banner and finishes this activity;
     * a cancelable dismissal by other means leaves the screen open.
     */
    public AlertDialog.Builder buildDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }

}
