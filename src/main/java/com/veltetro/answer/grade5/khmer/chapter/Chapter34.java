/*
 * Shows one chapter as a vertical RecyclerView of three image entries built in onCreate, with a
 * banner ad placed in the bannerId view. onCreate checks connectivity through isConnected first
 * and, if that returns false, shows the dialog from buildDialog while the list and banner are
 * still set up. Back presses go to a callback that loads an interstitial ad, then finishes the
 * activity once the ad is dismissed or straight away if loading fails. Every exit triggered in
 * this class, including the dialog's Back button, releases the banner through
 * BannerAds.DestroyBanner before finish.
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

public class Chapter34 extends AppCompatActivity {
    /**
     * Populated once in onCreate and given to the adapter; final, so the field always points to
     * that same list.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * View binding for the chapter layout; assigned in onCreate before setContentView and used to
     * reach rvMain.
     */
    ChapterMainBinding binding;
    Activity activity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // show() returns right away, so setup continues and the list and banner are built behind
        // the dialog.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }
        // Called before ShowBanner; the banner it serves is torn down by DestroyBanner on each
        // exit path in this class.
        BannerAds.buildNewConfig(Chapter34.this);

        // Each of the three entries pairs an image URL with a short key string; ChapterAdapter
        // receives them in the order added.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-pWzFkacTHfU/Xrd3j2N3jTI/AAAAAAAAkmU/OqAVNMkX7U0keFEvnBIX2rPJbAFhtEW8QCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_79.jpg", "79Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-s73NCIHXI9c/Xrd3lP0V8RI/AAAAAAAAkmg/Q8UO847B1ok7kzndKEcpxk-HVcdttO--gCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_80.jpg", "80Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-B-mk8qYzBg4/Xrd3mnFcfOI/AAAAAAAAkms/2VxAjhxg86Qo3iqb0ROwmpbEwE18tWjiACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_81.jpg", "81Aah"));

        // Signals that adapter changes never change the RecyclerView's own size, so it can avoid
        // relaying itself out on updates.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        // The bannerId view must be a FrameLayout or the call throws ClassCastException.
        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        // On back, show an interstitial first; leave directly if it fails to load.
        OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
            // Begins false; when true, a back press returns immediately. Only onAdLoaded clears
            // it, after show, so a load error leaves it true while the activity finishes.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                // Raised before loadAd so a further press that arrives before either listener
                // method runs is dropped rather than starting another load.
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The ad unit id is taken from the interstitial_ads string resource each time back
                // is pressed.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // The banner is released ahead of finish, the same order as on the
                        // dismissed-ad path and in the dialog's Back button.
                        BannerAds.DestroyBanner();
                        Chapter34.this.finish();
                        // Disabling the callback while re-dispatching the back press makes the
                        // dispatcher skip it, as it ignores presses until an ad is shown, and use
                        // default handling; it is enabled again afterwards.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd object) {
                        // Installed before show so the dismiss hook exists when the ad appears;
                        // only dismissal acts, the shown and clicked hooks are empty.
                        object.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShowed() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdDismissed() {
                                BannerAds.DestroyBanner();

                                // Follows the onError exit: banner released, activity finished,
                                // back re-dispatched with this callback off, then turned on again.
                                Chapter34.this.finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        object.show(Chapter34.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Registered with this activity as lifecycle owner, so it is active only while the
        // activity is started and is dropped on destroy.
        getOnBackPressedDispatcher().addCallback(Chapter34.this, backPressedCallback);
    }
    /**
     * Returns true only when the active network reports Wi-Fi or cellular transport; a null
     * manager, network or capabilities gives false, and an active network with only ethernet
     * transport gives false too.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        if (connectivityManager == null)
            return false;
        Network network = connectivityManager.getActiveNetwork();
        if (network == null)
            return false;
        NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
        return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }
    /**
     * Returns the builder without showing it, leaving the timing to the caller; its single Back
     * button releases the banner and then finishes this activity.
     */
    public AlertDialog.Builder buildDialog(Context c) {

        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        builder.setPositiveButton("Back", (dialog, which) -> {
            BannerAds.DestroyBanner();
            finish();
        });
        return builder;
    }
}
