/*
 * Lists two ChapterModels entries in a RecyclerView with a banner ad at the bottom of the flow,
 * and makes back presses wait on an interstitial ad before the activity closes. When isConnected
 * reports no Wi-Fi or cellular network at startup, the dialog from buildDialog is shown, and setup
 * still goes on. One anonymous back callback holds a loading flag shared by its load listener and
 * its ad listener. On either load failure or ad dismissal, the banner is destroyed, the activity
 * finishes and the back press is re-sent with the callback turned off.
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

public class Chapter22 extends AppCompatActivity {
    Activity activity;
    ChapterMainBinding binding;
    final ArrayList<ChapterModels> arrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChapterMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Evaluated once in onCreate, and it does not return early, so the screen below is built
        // even while the dialog is up.
        if (!isConnected(this)) {
            buildDialog(this).show();
        }
        BannerAds.buildNewConfig(this);

        // Two entries, each a .jpg URL plus a label, in the order the adapter receives them.
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-6Btga5qqank/Xrd3Fzo2T5I/AAAAAAAAkis/1zcDUaNs_rowraAU9nM4km8ywNn0mm1oQCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_52.jpg", "52Aah"));
        arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-yHRRmREqAVY/Xrd3G9CRYaI/AAAAAAAAki0/XpOrQy0Grocw3QDcc0oB3CEUBtfV2OfTACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_53.jpg", "53Aah"));

        // Declares that adapter changes will not alter the RecyclerView's own dimensions, which
        // lets it skip resizing itself.
        binding.rvMain.setHasFixedSize(true);
        binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
        ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
        binding.rvMain.setAdapter(adapter);

        BannerAds.ShowBanner(this, findViewById(R.id.bannerId));

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            // Guards against overlapping loads. Once a press has set it, it is cleared only after
            // an ad has been shown.
            boolean loading;

            @Override
            public void handleOnBackPressed() {
                if (loading) return;
                loading = true;
                PAGInterstitialRequest request = new PAGInterstitialRequest();
                // The ad unit id comes from the interstitial_ads string resource, and the
                // request's outcome is reported through the listener passed here.
                PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
                    @Override
                    public void onError(int code, String message) {
                        BannerAds.DestroyBanner();
                        finish();
                        // Without disabling first, onBackPressed would call this callback again,
                        // which ignores presses until an ad is shown.
                        setEnabled(false);
                        getOnBackPressedDispatcher().onBackPressed();
                        setEnabled(true);
                    }

                    @Override
                    public void onAdLoaded(PAGInterstitialAd ad) {
                        ad.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdDismissed() {
                                // Same shutdown as onError. loading was cleared after show, so the
                                // callback is disabled to stop the re-sent press from triggering
                                // another load.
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
                        ad.show(Chapter22.this);
                        // The ad is up, or could not be put up: back presses count again.
                        loading = false;
                    }
                });
            }
        };
        // Tied to the activity's lifecycle, so the callback is removed automatically when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    /**
     * Only Wi-Fi or cellular transport on the active network counts as connected. Any missing
     * piece along the way, or another transport, leaves the result false.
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
     * The caller shows the returned builder. The Back button releases the banner and finishes.
     * Since the dialog is cancelable, dismissing it by other means keeps the activity open.
     */
    public AlertDialog.Builder buildDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("No Connection");
        builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");
        builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

        return builder;
    }
}
