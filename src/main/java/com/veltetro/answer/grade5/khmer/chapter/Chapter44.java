/*
 * Shows the chapter screen for seven fixed image entries in a vertical list, with a banner ad in
 * the bannerId view and an interstitial ad tied to leaving. onCreate sets up the binding and
 * content, warns through buildDialog if isConnected sees neither Wi-Fi nor cellular, builds the
 * list and adapter, and adds a back callback. That callback starts one interstitial load per press
 * and guards against overlapping loads with its loading flag. The screen finishes after a failed
 * load or after the shown ad is dismissed, and the banner is destroyed first on each of these
 * paths.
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

public class Chapter44 extends AppCompatActivity {

    /**
     * Created in onCreate before any view access; rvMain is reached through it.
     */
    ChapterMainBinding binding;
    /**
     * Final and filled once in onCreate; the adapter receives this same list, so rows added after
     * setAdapter would also need a notify call on the adapter.
     */
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();
    /**
     * Set to this in onCreate so the nested ad listeners, where this refers to the listener, can
     * pass the screen to show.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating first gives setContentView a root view to install.
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        activity = this;

        // Check Connection Internet
        if (!isConnected(this)) buildDialog(this).show();

        //Ads Banner
        BannerAds.buildNewConfig(Chapter44.this);

        // The seven entries follow in a fixed order; in each, the first argument is an image
        // address and the second a short key handed to ChapterModels unchanged.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-DAvy_YeFELs/Xrd1NulRW7I/AAAAAAAAkSo/if9hL7AZv7g-iFZyXIE_aDWPDIWtJNYGQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_100.jpg","100Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-MTETVCHOKRk/Xrd1OjiJUkI/AAAAAAAAkSw/JfGoH6kIe4AFoKULqFKWzDjE5guqo0h0ACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_101.jpg","101Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-2wrSLyybG8E/Xrd1O7raYbI/AAAAAAAAkS0/v837Fyfv9KgMfYjAM6lensH9MqHYnaceACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_102.jpg","102Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-cedmhthzdbc/Xrd1PHOzV9I/AAAAAAAAkS4/7OaiHvSWLXEEt0Mkj09sGCiyiWaVZtNbwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_103.jpg","103Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-DHBzgsLRHhM/Xrd1PplyRfI/AAAAAAAAkS8/EmWzbq7qaFE5YWFZ9YhZ-9eKabnnF199wCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_104.jpg","104Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-PJympXEWn8A/Xrd1P9TmPNI/AAAAAAAAkTA/ZDk-vvHLVw0zU-P9T-e-t_bzq8-rCM1PgCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_105.jpg","105Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-FmFEV9m23NQ/Xrd1QIjn34I/AAAAAAAAkTE/nHSPwO6nu2QrQtSUwmYPysEF249O5C1YwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_106.jpg","106Aah"));

        // Tells RecyclerView that content changes won't alter its own size, so it can avoid
        // relaying out itself on item updates.
        binding.rvMain.setHasFixedSize(true);
        // LinearLayoutManager with only a context lays rows out vertically.
        binding.rvMain.setLayoutManager(new LinearLayoutManager(Chapter44.this));
        ChapterAdapter adapter = new ChapterAdapter(Chapter44.this,arrayList);
        binding.rvMain.setAdapter(adapter);

        // Placed after setContentView because findViewById finds nothing before the layout is
        // attached.
        BannerAds.ShowBanner(Chapter44.this, findViewById(R.id.bannerId));

        // Created enabled, so it receives back presses before the default handling.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            // Guards against overlapping loads. The first press sets it to true and starts a load,
            // any press before the result returns at once, and onAdLoaded sets it back to false
            // after show.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The ad unit id comes from the interstitial_ads string resource; the request is
                // asynchronous and reports through the listener below.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        // On a failed load the screen still closes, banner first and then finish.
                        BannerAds.DestroyBanner();
                        finish();
                        // Turned off so the next call reaches the default back handling; otherwise
                        // it would come back here and be ignored, as no ad has been shown.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd pagInterstitialAd) {
                        // Registered before show, so the dismissal callback is already set when
                        // the ad is on screen.
                        pagInterstitialAd.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdShowed() {

                            }

                            @Override
                            public void onAdClicked() {

                            }

                            @Override
                            public void onAdDismissed() {
                                // The screen leaves only after the ad is closed, with the same
                                // steps as onError, so both outcomes finish it alike.
                                BannerAds.DestroyBanner();
                                finish();
                                setEnabled(false);
                                getOnBackPressedDispatcher().onBackPressed();
                                setEnabled(true);
                            }
                        });
                        // Passes the activity field; this here would be the load listener.
                        pagInterstitialAd.show(activity);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * Walks the connectivity manager, then the active network, then its capabilities; any of them
     * being null leaves result false. Only Wi-Fi or cellular transport gives true, so a network
     * carrying only Ethernet gives false.
     */
    public boolean isConnected(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);
                if (networkCapabilities != null)
                    result = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
            }
        }
        return result;
    }

    /**
     * Builds but does not show the dialog, so the caller must call show. Its one button destroys
     * the banner and finishes the screen.
     */
    public AlertDialog.Builder buildDialog(Context context) {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });
        return builder;
    }
}
