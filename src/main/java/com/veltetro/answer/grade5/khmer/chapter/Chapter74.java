/*
 * Sets up a chapter screen that lists three chapter entries through ChapterAdapter, shows a banner
 * ad in the bannerId view, and warns with a dialog when no Wi-Fi or cellular network is active.
 * onCreate inflates the layout, checks the connection once, fills the list, and only then builds
 * the adapter. A back-press callback loads an interstitial ad. When the ad is dismissed, or when
 * its load fails, the banner is destroyed and the activity is finished. The dialog's Back button
 * also closes the screen and destroys the banner.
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

public class Chapter74 extends AppCompatActivity {

    ChapterMainBinding binding;
    /**
     * Entries shown by ChapterAdapter; filled in onCreate before the adapter is built from it.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * Assigned this at the top of onCreate and passed to the ad's show call from inside the load
     * listener.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        // The content view is set first so that findViewById can find the banner container further
        // down.
        setContentView(binding.getRoot());

        // Checked once, on creation; a connection lost later shows no dialog.
        if (!isConnected(this)) buildDialog(this).show();

        //Banner Ads
        BannerAds.buildNewConfig(this);

        // Each entry pairs an image address with a label. The three are added in this order, so
        // the adapter gets them at positions 0, 1 and 2; adding them after the adapter is built
        // would need a change notification.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-ZjEsU93Z2Vk/Xrd1_p66IfI/AAAAAAAAkZ0/BYLRc0s2EbkW4CjHirGTWzpOnPj6AVvfACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_157.jpg","157Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-ziAm1m1tUeE/Xrd2BFAL2VI/AAAAAAAAkZo/yYR7OzQdWqQtOtFmmGgQLfv2G-LicL8YQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_158.jpg","158Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-Mg-H6WSSRSU/Xrd2B44hySI/AAAAAAAAkaA/2daTHJQMmuUybK7mGqUhahiojztWutarACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_159.jpg","159Aah"));

        // A fixed size lets the RecyclerView skip measuring itself again when its items change.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));

        final ChapterAdapter adapter = new ChapterAdapter(this,arrayList);
        binding.rvMain.setAdapter(adapter);

        //Banner Ads
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // Runs on every back press. The first press loads an ad, and a second press during the load
        // is ignored.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            // One flag per callback: true from the first press until onAdLoaded has called show.
            boolean loading;

            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The ad unit id comes from a string resource; the listener is called later, when
                // the load ends.
                PAGInterstitialAd.loadAd( getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A failed load closes the screen without an ad, in the same steps as a
                        // dismissed ad.
                        BannerAds.DestroyBanner();
                        finish();
                        // With the callback off, the dispatcher runs the default back handling
                        // instead of this callback, which ignores presses until an ad is shown. It
                        // is turned back on afterwards.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }
                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // The listener is attached before show so the dismissal that closes the
                        // screen reaches it.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShowed() {}
                            @Override
                            public void onAdClicked() {}
                            @Override
                            public void onAdDismissed() {
                                // The screen closes only after the user dismisses the ad, so the
                                // ad is seen over it first.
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
        // Registered with this activity as lifecycle owner, so the callback takes presses only
        // while the activity is at least started and is removed on destroy.
        this.getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * Returns true only when the service exists, there is an active network, its capabilities are
     * readable, and it runs over Wi-Fi or cellular. A device on Ethernet alone gets false.
     */
    public boolean isConnected(Context context){
        boolean connected = false;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {

            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                connected = capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
            }
        }
        return connected;
    }

    /**
     * Returns the builder unshown; the caller calls show. The builder's default keeps the dialog
     * cancelable, so closing it other than with Back leaves the screen open.
     */
    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        // Destroys the banner before finish, the same order as the ad callbacks.
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }
}
