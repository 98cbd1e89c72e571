/*
 * Shows four answer pages for one chapter as rows in a RecyclerView, with a banner ad below and an
 * interstitial ad tied to leaving the screen. onCreate fills the list of ChapterModels with an
 * image address and a label per page, hands that list to ChapterAdapter, then shows the banner in
 * the bannerId frame. A back callback registered at the end starts an interstitial load and keeps
 * the screen open until the load fails or the shown ad is dismissed. Either outcome destroys the
 * banner, finishes the activity and forwards the back press past the callback. Offline at start,
 * the user gets a dialog whose Back button also destroys the banner and finishes.
 */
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

public class Chapter3 extends AppCompatActivity {

    ChapterMainBinding binding;
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * Kept so that code inside the anonymous ad listeners can pass this Activity to show(), since
     * "this" there refers to the listener.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything that might use it, including listeners created later in this method.
        activity = this;
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        // Inflation and setContentView come before findViewById below, which searches this content
        // view.
        setContentView(binding.getRoot());

        // A one-time check; setup continues behind the dialog, so the list and banner are built
        // even when offline.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }

        //Banner ads
        BannerAds.buildNewConfig(this);

        // Rows appear in the order they are added: the entry labelled "4Aah" is row 0 and "7Aah"
        // is row 3. Each entry pairs an image address with its label.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-vOUDRKETCwo/Xrd23fKXNdI/AAAAAAAAkg8/w33L5nJBVfc9XE1IbaRMR0PlhGjJ3HcIgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_4.jpg", "4Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-qkyJ_2MTZj4/Xrd3C0gbfFI/AAAAAAAAkiQ/xxjmH8qs90IMUPb5JrQLKMrvtIgJ6KUIgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_5.jpg", "5Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-lKbB03FHRAc/Xrd3OR-0I8I/AAAAAAAAkjw/Ft22yqAhDHENAZrgOTVj6SFNZMrPkHhqQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_6.jpg", "6Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-SE5XCf5JgQo/Xrd3ZtkyCsI/AAAAAAAAklA/wqz0bXUdsYoK5m3l5tMlmZhJqGragWw7ACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_7.jpg", "7Aah"));


        // The RecyclerView's own size is fixed regardless of how many rows the adapter holds.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        // The list is fully filled before this point, and the adapter is given that same list
        // object.
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        // Looks up the frame inside the layout set above; the banner is shown there after
        // buildNewConfig has run.
        FrameLayout bannerFrame = findViewById(R.id.bannerId);
        BannerAds.ShowBanner(this, bannerFrame);

        OnBackPressedCallback backPress = new OnBackPressedCallback(true) {
            // Starts false; the first press sets it, and only onAdLoaded clears it, after show().
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                // While a load is pending, further presses are swallowed here with no effect.
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // Loads asynchronously with the unit id from the interstitial_ads resource;
                // exactly one of the listener paths below then drives what happens.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // The banner is destroyed before finish(), in the same order on every exit
                        // path.
                        BannerAds.DestroyBanner();
                        finish();

                        // Turned off around the re-dispatch so the default back handling runs
                        // instead of this callback. Otherwise the dispatch would be swallowed, as
                        // no ad has been shown.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Attached before show(), so that closing the ad reaches onAdDismissed.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShowed() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdDismissed() {
                                // Runs only after a shown ad is closed; it exits the same way as
                                // the error path.
                                BannerAds.DestroyBanner();
                                finish();

                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });

                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }

                });

            }
        };

        // Registered last, with this activity as the lifecycle owner, so it is removed when the
        // activity is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, backPress);
    }

    /**
     * Requires a system connectivity service and an active network whose capabilities list Wi-Fi
     * or cellular transport; a missing service, network or capabilities object each returns false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return false;
        }

        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return false;
        }

        NetworkCapabilities capabilities =
                connectivityManager.getNetworkCapabilities(network);

        // The check uses only the transport kind: an active Wi-Fi network returns true, and one
        // reporting only Ethernet returns false.
        return capabilities != null &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }

    /**
     * Returns an unshown builder, which onCreate shows when the connectivity check fails.
     */
    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\ud83d\ude4f\ud83d\ude4f\ud83d\ude4f");
        // The Back button destroys the banner and finishes; dismissing the dialog any other way
        // leaves the screen running.
        builder.setPositiveButton("Back", ((dialog, which) -> {
            BannerAds.DestroyBanner();
            finish();
        }));

        return builder;
    }
}
