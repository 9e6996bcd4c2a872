package appwala.personal.whatsappstickermaker;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.stickers.SplashAdCallback;
import appwala.personal.whatsappstickermaker.WhatsAppBasedCode.StickerPackListActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

/**
 * Launcher: shows the splash while an app-open ad loads, shows the ad, and opens the sticker-pack
 * list when the ad is dismissed (SplashAdCallback) or when it fails to load or to show.
 */
public class SplashActivity extends AppCompatActivity {
	private static final String AD_UNIT_ID = "splash_app_open";

	public AppOpenAd appOpenAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		AppOpenAd.load(this, AD_UNIT_ID, new AdRequest.Builder().build(), new AdLoadCallback(this));
	}

	/**
	 * Finishing the splash keeps back from the pack list from returning to it.
	 */
	void openPackList() {
		startActivity(new Intent(this, StickerPackListActivity.class));
		finish();
	}

	public static class AdLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
		public final SplashActivity activity;

		public AdLoadCallback(SplashActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onAdLoaded(AppOpenAd ad) {
			activity.appOpenAd = ad;
			ad.setFullScreenContentCallback(new SplashAdCallback(this));
			// The pack list opens from SplashAdCallback once the ad is done, not here.
			ad.show(activity);
		}

		@Override
		public void onAdFailedToLoad(LoadAdError error) {
			// A load failure goes straight to the pack list, so the splash never waits for an ad.
			activity.openPackList();
		}
	}
}
