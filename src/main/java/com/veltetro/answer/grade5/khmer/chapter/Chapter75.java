/*
 * Sets up a chapter screen that lists a single chapter entry through ChapterAdapter, shows a
 * banner ad in the bannerId view, and warns with a dialog when no Wi-Fi or cellular network is
 * active. onCreate inflates the layout, checks the connection once, adds the entry, and then
 * builds the adapter. Back presses go to a callback that loads an interstitial ad. When the ad is
 * dismissed, or when the load fails, the banner is destroyed and the activity finishes. The
 * dialog's Back button destroys the banner and finishes too.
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

public class Chapter75 extends AppCompatActivity {

    ChapterMainBinding binding;
    /**
     * The adapter's data, filled in onCreate before the adapter is created from it.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * Set to this first thing in onCreate; the nested ad listener passes it to show.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        // The content view must exist before findViewById looks up the banner container below.
        setContentView(binding.getRoot());

        // Runs once at creation; a connection dropped later brings no dialog.
        if (!isConnected(this)) buildDialog(this).show();

        //Banner Ads
        BannerAds.buildNewConfig(this);

        // One entry, an image address paired with a label, so the adapter holds a single item at
        // position 0. It is added before the adapter is built, so no change notification is
        // needed.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-zxywyjYLOEs/Xrd2DAbdXdI/AAAAAAAAkaQ/PK1MC4JfquEOqntiALVrGAPxkJt9a7KmQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_160.jpg","160Aah"));

        // The RecyclerView is told its size does not depend on its items, so changes to them do
        // not make it measure itself again.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));

        final ChapterAdapter adapter = new ChapterAdapter(this,arrayList);
        binding.rvMain.setAdapter(adapter);

        //Banner Ads
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // The first back press starts an ad load, and presses during the load are ignored.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            // Belongs to this callback alone; set on the first press and cleared once show has
            // been called.
            boolean loading;

            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The ad unit id is read from a string resource, and the outcome arrives later
                // through the listener.
                PAGInterstitialAd.loadAd( getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // With no ad loaded, the screen closes in the same steps as after a
                        // dismissed ad.
                        BannerAds.DestroyBanner();
                        finish();
                        // The callback is turned off so the dispatcher's default handling runs
                        // instead of this callback, which ignores presses until an ad is shown. It
                        // is turned on again after.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }
                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Attached before show so that dismissing the ad is caught and closes the
                        // screen.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShowed() {}
                            @Override
                            public void onAdClicked() {}
                            @Override
                            public void onAdDismissed() {
                                // Closing waits for the user to dismiss the ad, so the ad shows
                                // over this screen first.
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
        // Tied to this activity's lifecycle: active only while it is at least started, and removed
        // when it is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * True only when the service is present, an active network exists, its capabilities can be
     * read and it uses Wi-Fi or cellular. For example, a device connected by Ethernet only returns
     * false.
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
     * Gives back the builder without showing it, so the caller calls show. By the builder's
     * default the dialog stays cancelable, so dismissing it without Back leaves the screen open.
     */
    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        // The banner is destroyed before finish, in the same order the ad callbacks use.
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }
}
