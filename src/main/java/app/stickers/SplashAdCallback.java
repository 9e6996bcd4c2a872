/*
 * Handles the full-screen ad lifecycle for the splash screen, reaching the activity through the
 * owner callback's activity field. When the ad is dismissed or fails to show, it clears the
 * activity's appOpenAd, opens StickerPackListActivity and finishes the splash.
 */
package app.stickers;

import android.content.Intent;
import android.util.Log;

import appwala.personal.whatsappstickermaker.SplashActivity;
import appwala.personal.whatsappstickermaker.WhatsAppBasedCode.StickerPackListActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class SplashAdCallback extends FullScreenContentCallback {
	public final SplashActivity.AdLoadCallback owner;

	public SplashAdCallback(SplashActivity.AdLoadCallback callback) {
		this.owner = callback;
	}

	@Override
	public void onAdDismissedFullScreenContent() {
		this.owner.activity.appOpenAd = null;
		Log.d("TAG", "The ad was dismissed.");
		Intent intent = new Intent(this.owner.activity, StickerPackListActivity.class);
		this.owner.activity.startActivity(intent);
		// Finishing removes the splash from the back stack, so pressing back in the list does not
		// return to it.
		this.owner.activity.finish();
	}

	@Override
	public void onAdFailedToShowFullScreenContent(AdError adError) {
		this.owner.activity.appOpenAd = null;
		Log.d("TAG", "The ad failed to show.");
		// With no ad on screen, the splash goes on to the list as a dismissal does.
		this.owner.activity.startActivity(new Intent(this.owner.activity, StickerPackListActivity.class));
		this.owner.activity.finish();
	}

	@Override
	public void onAdShowedFullScreenContent() {
		Log.d("TAG", "The ad was shown.");
	}
}
