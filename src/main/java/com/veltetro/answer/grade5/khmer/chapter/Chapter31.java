/*
 * Shows five answer pages of a chapter in a RecyclerView, with a banner ad in the bannerId frame
 * and an interstitial ad between pressing back and leaving. onCreate inflates the binding, checks
 * for a Wi-Fi or cellular network and warns with a dialog if there is none, configures the banner,
 * fills the list of ChapterModels, hands it to ChapterAdapter, shows the banner and finally
 * registers the back callback. The callback and its load listener share a loading flag. Each exit
 * path destroys the banner before finishing: a load error, the dismissal of a shown ad, or the
 * dialog's Back button.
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

public class Chapter31 extends AppCompatActivity {

    /**
     * Set from inflation in onCreate; its root becomes the content view and its rvMain is the
     * list.
     */
    ChapterMainBinding binding;
    /**
     * Final and filled only in onCreate, before it is given to the adapter.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * Lets code inside the anonymous ad listeners reach this Activity for show(), where "this"
     * would be the listener.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before any listener is created, so it is never null when show() runs.
        super.onCreate(savedInstanceState);
        activity = this;
        // setContentView must precede the findViewById call for the banner frame below.
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A single check at creation; setup continues behind the dialog whatever the user does
        // with it.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }

        //Banner ads
        BannerAds.buildNewConfig(this);

        // Rows follow the add order: "70Aah" is row 0 and "74Aah" is row 4. Each entry pairs an
        // image address with a label.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-xlOVJeO0YjY/Xrd3b4SWSdI/AAAAAAAAklQ/TOJ2B3LJ_yIywaOyJfn7nJk1QUo5dcl0QCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_70.jpg", "70Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-NKZKVbNxL-Y/Xrd3b1lAGfI/AAAAAAAAklU/FHPB303vemAzaGg7ijKDIcj1jTbbkonIQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_71.jpg", "71Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-UfJjOOZhI0I/Xrd3cBxi8NI/AAAAAAAAklY/8pxufWeWwVA2n97bw-opgCNZEh1u93f9ACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_72.jpg", "72Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-S0I1hztpS00/Xrd3dweXZoI/AAAAAAAAklo/g71goLp29UYUrXT3AsP49A1ZF6QFjGaxgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_73.jpg", "73Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-LsfoXFhKNBY/Xrd3eVurZ2I/AAAAAAAAkls/ZkpE4AUFwXQfQ0qCbuuiIIKHAHqEZBSUQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_74.jpg", "74Aah"));

        // The RecyclerView's size stays fixed however many rows the adapter holds.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        // All five entries are added before the adapter gets the list object.
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        // The frame comes from the view set above; the banner is shown after buildNewConfig has
        // run.
        FrameLayout bannerFrame = findViewById(R.id.bannerId);
        BannerAds.ShowBanner(this, bannerFrame);

        // Enabled from the start, so the first back press begins an ad load and later ones are
        // ignored while it loads. The screen remains until the load fails or the shown ad is
        // dismissed.
        OnBackPressedCallback backPress = new OnBackPressedCallback(true) {
            // False at start; set on the first press and cleared only after a loaded ad is told to
            // show.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                // Returning here consumes the press, since the callback is enabled.
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The unit id comes from the interstitial_ads resource, and exactly one of onError
                // or onAdLoaded follows.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // The banner is destroyed before finish(), the same order the dismissal
                        // path uses.
                        BannerAds.DestroyBanner();
                        finish();

                        // Disabling first makes the re-dispatched back reach the default handler.
                        // If this callback stayed enabled, it would catch the press again and
                        // ignore it, as no ad has been shown.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Must be attached before show() so that closing the ad reaches
                        // onAdDismissed.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShowed() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            // Runs once the user closes the ad; it mirrors the error path's exit.
                            @Override
                            public void onAdDismissed() {
                                BannerAds.DestroyBanner();
                                finish();

                                // The same disable, re-dispatch and re-enable sequence as in
                                // onError, so the press passes to default handling.
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });

                        // Uses the stored Activity; "this" here would be the load listener.
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }

                });

            }
        };

        // Registered with this activity as lifecycle owner, so the dispatcher drops it when the
        // activity is destroyed.
        this.getOnBackPressedDispatcher().addCallback(this, backPress);
    }

    /**
     * Each missing piece, the connectivity service, the active network or its capabilities,
     * returns false before any transport is tested.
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

        // True for Wi-Fi or cellular transport only; an active network that reports only Ethernet
        // gives false.
        return capabilities != null &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }

    /**
     * Only builds the dialog; onCreate calls show() when the connectivity check fails.
     */
    public AlertDialog.Builder buildDialog(Context c) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\ud83d\ude4f\ud83d\ude4f\ud83d\ude4f");
        // The one button destroys the banner, then finishes; a dismissal without it leaves the
        // screen running.
        builder.setPositiveButton("Back", ((dialog, which) -> {
            BannerAds.DestroyBanner();
            finish();
        }));

        return builder;
    }
}
