/*
 * Displays a scrolling list of two ChapterModels entries, each an image URL and a label, with a
 * banner ad, and shows an interstitial before the screen is left. onCreate checks connectivity,
 * sets up the banner, fills and binds the list through ChapterAdapter, and then registers a back
 * callback. The callback's ad load closes the screen when it fails, or else when the shown ad is
 * dismissed. The offline dialog gives a direct way out, and all exits destroy the banner before
 * finish.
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

public class Chapter17 extends AppCompatActivity {

	ChapterMainBinding binding;
	final ArrayList<ChapterModels> arrayList = new ArrayList<>();
	/**
	 * Gives the anonymous ad listeners this activity for ad.show, since this inside them is the
	 * listener.
	 */
	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		binding = ChapterMainBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// Evaluated once in onCreate; the dialog is shown without pausing the setup below.
		if (!isConnected(this)) {
			buildDialog(this).show();
		}

		// Banner Ads
		BannerAds.buildNewConfig(this);

		// Two entries, in the order ChapterAdapter will receive them.
		arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-Mo9gAp_bNHU/Xrd25HtOrpI/AAAAAAAAkhM/Wjn3Ix2e9EgzRA_dfRd9LEQ3EeYc-C3xACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_41.jpg", "41Aah"));
		arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-8x_mNwjLO8Q/Xrd26xMhx7I/AAAAAAAAkhU/Xe2Cq6_Ui2g4m54d73G75pkqs32C7pitACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_42.jpg", "42Aah"));

		binding.rvMain.setHasFixedSize(true);
		binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
		ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
		binding.rvMain.setAdapter(adapter);

		BannerAds.ShowBanner(this, this.findViewById(R.id.bannerId));

		// Back pressed Ads Interstitial
		OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
			// Set by the first back press so later presses do nothing until an ad has been shown.
			boolean loading;

			@Override
			public void handleOnBackPressed() {
				if (loading) return;
				loading = true;

				// The first back press starts a load and later presses are ignored while it loads;
				// nothing closes until it fails or the ad is dismissed.
				PAGInterstitialRequest request = new PAGInterstitialRequest();
				PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
					@Override
					public void onError(int errorCode, String errorMessage) {
						BannerAds.DestroyBanner();
						finish();
						// Disabled before replaying the press so default back handling runs rather
						// than this callback, which would return early while loading is true.
						setEnabled(false);
						getOnBackPressedDispatcher().onBackPressed();
						setEnabled(true);
					}

					@Override
					public void onAdLoaded(PAGInterstitialAd ad) {
						ad.setAdInteractionListener(new PAGInterstitialAdInteractionListener() {
							@Override
							public void onAdShowed() {
							}

							@Override
							public void onAdClicked() {
							}

							@Override
							public void onAdDismissed() {
								// Dismissal is the normal exit: banner torn down, screen finished,
								// press replayed past this callback, then the callback re-enabled.
								BannerAds.DestroyBanner();
								finish();
								setEnabled(false);
								getOnBackPressedDispatcher().onBackPressed();
								setEnabled(true);
							}
						});
						// Passes the activity field because this here is the load listener.
						ad.show(activity);
						// The ad is up, or could not be put up: back presses count again.
						loading = false;
					}
				});
			}
		};
		this.getOnBackPressedDispatcher().addCallback(this, callback);
	}

	// Check Internet
	public boolean isConnected(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			Network activeNetwork = connectivityManager.getActiveNetwork();
			NetworkCapabilities capabilities;
			if (activeNetwork != null && (capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)) != null) {
				// Only Wi-Fi or cellular counts; any other case falls through to false.
				return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
			}
		}
		return false;
	}

	// AlertDialog
	public AlertDialog.Builder buildDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("No Connection");
		builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");

		// Same teardown as the ad paths: banner destroyed before finish.
		builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

		return builder;
	}
}
