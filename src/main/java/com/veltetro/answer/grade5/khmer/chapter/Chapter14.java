/*
 * Displays a scrolling list of six ChapterModels entries, each built from an image URL and a
 * label, next to a banner ad, and puts an interstitial ad in front of leaving the screen. onCreate
 * does all setup in a fixed order: a connectivity check that may raise a dialog, banner setup,
 * filling the list, binding it to the RecyclerView through ChapterAdapter, and registering a back
 * callback. The back callback loads an interstitial and closes the screen only after the load
 * fails or the ad is dismissed, while the offline dialog's Back button closes it at once. Each of
 * these three close paths destroys the banner before calling finish.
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

public class Chapter14 extends AppCompatActivity {

	/**
	 * Binding for the inflated chapter layout; rvMain is reached through it, so it must be set
	 * before any list setup.
	 */
	ChapterMainBinding binding;
	final ArrayList<ChapterModels> arrayList = new ArrayList<>();
	/**
	 * Keeps a reference to this activity so the anonymous ad listeners, where this means the
	 * listener, can pass it to ad.show.
	 */
	Activity activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		binding = ChapterMainBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// The check runs once, at creation; show() does not block, so the setup below still runs
		// and the list is filled even when offline.
		if (!isConnected(this)) {
			buildDialog(this).show();
		}

		// Banner Ads
		BannerAds.buildNewConfig(this);

		// The list keeps insertion order, and that order is what ChapterAdapter receives.
		arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-M-NTXLPVPB0/Xrd2tCVP_HI/AAAAAAAAkfo/-xnWqXZDsGQeY2h8mI81AAhdMwW2QlZ7wCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_30.jpg", "30Aah"));
		arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-InfHxbRFPz4/Xrd2uh_rD4I/AAAAAAAAkf0/d5KeelY59lMufj-g2X1bgW2fjtWl2892wCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_31.jpg", "31Aah"));
		arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-HtD66WyeN3A/Xrd2vkwHYjI/AAAAAAAAkf4/GLp9De3TQPo5PEWgYAD6bLtpE_3zyxAawCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_32.jpg", "32Aah"));
		arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-k37LbaLIq-g/Xrd2wnMMK8I/AAAAAAAAkgA/s6dvnDVRDIw_q8N7tGD6t39Zg13pwpAQwCLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_33.jpg", "33Aah"));
		arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-q7oa27DE8Zw/Xrd2yKxoV3I/AAAAAAAAkgM/NPD_6Vw_g2U66WLomfo-C0CtjkMGIdgwACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_34.jpg", "34Aah"));
		arrayList.add(new ChapterModels("https://1.bp.blogspot.com/-DL1Zpkq8Uak/Xrd2yqMb7pI/AAAAAAAAkgQ/KOci-ScugMY80YGra2R4NJ6etX-4a_DMACLcBGAsYHQ/s1600/New%2BDoc%2B2019-12-27%2B23.57.45_35.jpg", "35Aah"));

		// Lets RecyclerView skip re-measuring itself when adapter contents change; the list is not
		// changed after setup.
		binding.rvMain.setHasFixedSize(true);
		binding.rvMain.setLayoutManager(new LinearLayoutManager(this));
		ChapterAdapter adapter = new ChapterAdapter(this, arrayList);
		binding.rvMain.setAdapter(adapter);

		BannerAds.ShowBanner(this, this.findViewById(R.id.bannerId));

		// Back pressed Ads Interstitial
		OnBackPressedCallback callback = new OnBackPressedCallback(true /* enabled by default */) {
			// Blocks a second load while one is pending; it is cleared only after an ad is shown,
			// not on the error path, which finishes the screen instead.
			boolean loading;

			@Override
			public void handleOnBackPressed() {
				if (loading) return;
				loading = true;

				// The first back press starts a load and later presses are ignored while it loads;
				// the screen stays open until the load fails or the ad is dismissed.
				PAGInterstitialRequest request = new PAGInterstitialRequest();
				PAGInterstitialAd.loadAd(getString(R.string.interstitial_ads), request, new PAGInterstitialAdLoadListener() {
					// Load failure: the screen closes without an ad, with the banner destroyed
					// first and the back press then replayed.
					@Override
					public void onError(int errorCode, String errorMessage) {
						BannerAds.DestroyBanner();
						finish();
						// Disabling first makes the dispatcher skip this callback, which ignores
						// presses until an ad is shown, and use default back handling.
						setEnabled(false);
						getOnBackPressedDispatcher().onBackPressed();
						// Re-enabled so a later back press is routed through this callback again.
						setEnabled(true);
					}

					// Listener is attached before show so the dismiss event, which does the
					// closing, is not missed.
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
								BannerAds.DestroyBanner();
								finish();
								setEnabled(false);
								getOnBackPressedDispatcher().onBackPressed();
								setEnabled(true);
							}
						});
						// Uses the activity field because this here refers to the load listener.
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
		// Only Wi-Fi and cellular transports count as connected; no active network, missing
		// capabilities or any other transport returns false.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager != null) {
			Network activeNetwork = connectivityManager.getActiveNetwork();
			NetworkCapabilities capabilities;
			if (activeNetwork != null && (capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)) != null) {
				return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
			}
		}
		return false;
	}

	// AlertDialog
	public AlertDialog.Builder buildDialog(Context context) {
		// The builder is returned unshown, and the caller calls show(). Its single button does the
		// same teardown as the ad paths, destroying the banner and then finishing.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle("No Connection");
		builder.setMessage("Please help connect to the internet. \n\uD83D\uDE4F\uD83D\uDE4F\uD83D\uDE4F");

		builder.setPositiveButton("Back", (dialog, which) -> { BannerAds.DestroyBanner(); finish(); });

		return builder;
	}
}
