/*
 * Shows a vertical list of two ChapterModels entries through ChapterAdapter, with a banner, and
 * routes back presses through an interstitial ad. onCreate warns with a dialog when isConnected
 * finds no Wi-Fi or cellular network, then fills the list, binds the RecyclerView, shows the
 * banner and registers the back callback. Each exit path in the code calls BannerAds.DestroyBanner
 * before finish: the dialog's Back button, a failed ad load and a dismissed ad.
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

public class Chapter87 extends AppCompatActivity {
    /**
     * Assigned in onCreate. rvMain and the root view are read from it, so it is null until
     * onCreate runs.
     */
    ChapterMainBinding binding;
    /**
     * Filled only in onCreate and then handed to ChapterAdapter. Entries show in the order they
     * are added.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The check does not stop setup. The dialog appears over the screen while the list and
        // banner are still built, and only its Back button closes the activity.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }
        BannerAds.buildNewConfig(this);
        // Each entry pairs an image URL with a label. The two labels here carry the numbers 180
        // and 181.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-qfZgcFpoVAc/Xrd2YCV9xAI/AAAAAAAAkc4/n1ayWhx27iwkHlgleg0cAHA_EyjgU-e3gCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_180.jpg",
                "180Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-Vkc_FHnwS-4/Xrd2aPR48VI/AAAAAAAAkdI/ijq8e8R1zJIswuqlEJ4hLgtF1ksKmg34wCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_181.jpg",
                "181Aah"));
        // This tells RecyclerView that adapter changes do not alter its own size. That holds
        // because the list is filled once, before the adapter is attached.
        binding.rvMain.setHasFixedSize(true);
        // A LinearLayoutManager built with only a context lays items out vertically.
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);
        // The banner view is looked up by id rather than through binding. This works because
        // setContentView has already run, and the call comes after BannerAds.buildNewConfig.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));
        // The callback starts enabled. It is registered against this activity's lifecycle at the
        // end of onCreate, so it takes back presses from then on and is removed when the activity
        // is destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Inside the nested listeners below, loading and setEnabled refer to this callback,
            // while finish, getString and getOnBackPressedDispatcher refer to the activity.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                // A new request is made for each load. The ad unit id comes from the
                // interstitial_ads string resource.
                final PAGInterstitialRequest request = new PAGInterstitialRequest();
                // An ad is requested on the first back press and later presses are ignored while it
                // loads. The screen stays open until loading fails or the loaded ad is dismissed.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // The banner is torn down before finish, matching the dismissal path and
                        // the dialog's Back button.
                        BannerAds.DestroyBanner();
                        finish();
                        // Disabling this callback before re-dispatching lets back fall through to
                        // default handling instead of re-entering this method, which ignores
                        // presses until an ad is shown. It is re-enabled afterwards.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // The listener is attached before show, so onAdDismissed is in place by
                        // the time the ad closes.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdDismissed() {
                                // This runs the same exit sequence as onError: destroy the banner,
                                // finish, then let default back handling run with this callback
                                // switched off.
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
                        // A qualified this is needed here because a plain this would be the load
                        // listener, not the activity.
                        pagInterstitialAd.show(Chapter87.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Returns true only when the active network reports Wi-Fi or cellular transport. A missing
     * ConnectivityManager, no active network or null capabilities all give false, as does a
     * network whose only transport is something else, such as Ethernet.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean connection = false;
        if (connectivityManager != null) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                }
            }
        }
        // Reached only when one of the null checks fails. connection is never reassigned, so this
        // returns false.
        return connection;
    }

    /**
     * Returns the builder without showing it, so the caller decides when to show it. onCreate
     * shows it at once.
     */
    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");

        // Back is the dialog's only button. It destroys the banner and closes the activity, the
        // same exit the ad paths use.
        builder.setPositiveButton("Back", (dialog, which) -> {
            BannerAds.DestroyBanner();
            finish();
        });
        return builder;
    }
}
