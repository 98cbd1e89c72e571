/*
 * Shows four items, each pairing an image link with a label, in a vertical RecyclerView fed by
 * ChapterAdapter, with a banner ad placed in the bannerId view. onCreate checks the connection
 * once and, when offline, shows the dialog from buildDialog over the built screen; its button
 * destroys the banner and closes the screen. A back-press callback holds the press and loads an
 * interstitial ad. The activity is closed from the load-error listener, or from the dismiss
 * listener once the ad has been shown. Both paths also destroy the banner and then send the press
 * on past the callback.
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

public class Chapter13 extends AppCompatActivity {

    /**
     * View binding for the chapter layout; rvMain is reached through it after the content view is
     * set.
     */
    ChapterMainBinding binding;
    /**
     * Filled with four rows in onCreate before the adapter is created.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * Stored in onCreate so the ad load listener, where this means the listener, can pass the
     * activity to show().
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        // Must precede findViewById for bannerId below, which would return null before the content
        // is set.
        setContentView(binding.getRoot());
        // Only an active Wi-Fi or cellular network counts as connected; the screen is still built
        // when the dialog appears.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }

        BannerAds.buildNewConfig(this);

        // Rows are listed in the order added: this first, then the next three, for four in all.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-ziwkrf6Y8DM/Xrd2olZA23I/AAAAAAAAkfE/h5veN5Sv4aIlShjT8mPjh28MS5dA4CjIgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_26.jpg","26Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-T3zJb7XnJ4Q/Xrd2pQ5uz2I/AAAAAAAAkfI/yMHYF9hq4ogislNqngOELtnOLoPaXFTawCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_27.jpg","27Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-j_GcFn-8Sgc/Xrd2qUJ2jDI/AAAAAAAAkfQ/RJ6m-U4aYMEgJyR_L1QRIBHMQKdCnn1AACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_28.jpg","28Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-7_pniqraUic/Xrd2sDwsIHI/AAAAAAAAkfc/Czya_8eJQig0e2NwZzg-yJMTnrCeMB4CACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_29.jpg","29Aah"));

        // Fixed size lets RecyclerView skip resizing itself when adapter contents change.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        // The adapter gets the list after all four rows are added, so the first layout shows four
        // rows.
        binding.rvMain.setAdapter(adapter);

        // Runs after the banner config above is built.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // On back, show an interstitial ad first; leave directly if it fails to load
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            // Field of the callback, false at first; true from a press until the ad is loaded or
            // the flow ends.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                // The first press triggers a load and later presses are ignored while it loads; the
                // activity is left only from onError or onAdDismissed.
                PAGInterstitialRequest pagInterstitialRequest = new PAGInterstitialRequest();
                // The ad unit id is a string resource; loading is asynchronous, so this returns at
                // once and the listener below decides what happens next.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), pagInterstitialRequest, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        // finish() only marks the activity to close; the steps after it still run.
                        Chapter13.this.finish();
                        // setEnabled belongs to the enclosing callback; switched off, the
                        // dispatcher hands the press on without looping back into this method,
                        // which ignores presses until an ad is shown, and it is switched on again
                        // right after.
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
                                // Runs after the user closes the shown ad and repeats the exit
                                // steps of onError.
                                BannerAds.DestroyBanner();
                                Chapter13.this.finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        // Hands over the stored activity as the host for the ad.
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    public boolean isConnected(Context context) {
        // A null manager counts as offline.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isConnected = false;
        if (connectivityManager != null) {
            // Null when there is no default network, for example in airplane mode, so the result
            // stays false.
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                // Either transport is enough: a Wi-Fi-only device gives true, while an
                // Ethernet-only network gives false.
                if (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
                    isConnected = true;
                }
            }
        }
        // False unless all three checks above passed.
        return isConnected;
    }

    public AlertDialog.Builder buildDialog(Context context) {
        // Returns the builder unshown; onCreate calls show() on it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        // Only this button closes the screen; dismissing the dialog any other way leaves the
        // screen open with its banner.
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }

}
