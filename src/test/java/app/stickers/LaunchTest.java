/*
 * Robolectric tests of the app's launch path and pack list. The splash screen must lead to
 * StickerPackListActivity, both when it launches normally and when its ad callback reports a
 * failure to show. The list is filled from pack JSON that savePacks writes to shared preferences,
 * and it shows an empty view when nothing is saved. The new-sticker button starts the eraser
 * screen, and the path that screen returns is shown as a toast. StickerPackStore keeps its packs
 * in a static list, which forgetPacks resets before each test so saved packs from one test do not
 * leak into the next.
 */
package app.stickers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.AdError;

import appwala.personal.whatsappstickermaker.R;
import appwala.personal.whatsappstickermaker.SplashActivity;
import appwala.personal.whatsappstickermaker.WhatsAppBasedCode.StickerPackListActivity;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * Two packs in JSON; only the first has a tray image.
	 */
	private static final String PACKS = "[{\"identifier\":\"cats\",\"name\":\"Cats\",\"trayImageUri\":\"file:///sdcard/cats.png\"},"
			+ "{\"identifier\":\"dogs\",\"name\":\"Dogs\"}]";

	@Before
	public void forgetPacks() {
		// The store keeps its list in a static field, which outlives one test.
		StickerPackStore.stickerPacks = new ArrayList<>();
	}

	/**
	 * Writes to the preferences file and key the store reads. commit is synchronous, so the JSON
	 * is in place before any activity is built.
	 */
	private void savePacks(String json) {
		RuntimeEnvironment.getApplication().getSharedPreferences("StickerMaker", Context.MODE_PRIVATE)
				.edit().putString("stickerbook", json).commit();
	}

	@Test
	public void launcherReachesPackList() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Runs work posted by the splash screen, such as its start of the next activity.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(StickerPackListActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// No ad is loaded under the test, so appOpenAd stays null.
		assertNull(splash.appOpenAd);
	}

	@Test
	public void splashGoesOnWhenTheAdFailsToShow() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// Drains the activity started by the normal launch, so the next check sees only the one
		// started by the failure callback.
		shadowOf(splash).getNextStartedActivity();
		new SplashAdCallback(new SplashActivity.AdLoadCallback(splash)).onAdFailedToShowFullScreenContent(new AdError());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(StickerPackListActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void listShowsSavedPacks() {
		savePacks(PACKS);
		Activity list = Robolectric.buildActivity(StickerPackListActivity.class).setup().get();
		ViewGroup rows = list.findViewById(R.id.sticker_pack_list);
		// One row per saved pack, in JSON order.
		assertEquals(2, rows.getChildCount());
		assertEquals("cats", ((TextView) rows.getChildAt(0).findViewById(R.id.sticker_pack_identifier)).getText().toString());
		assertEquals("dogs", ((TextView) rows.getChildAt(1).findViewById(R.id.sticker_pack_identifier)).getText().toString());
		// The tray image string is stored as a parsed Uri.
		assertEquals(Uri.parse("file:///sdcard/cats.png"), StickerPackStore.stickerPacks.get(0).trayImageUri);
		assertEquals(View.GONE, list.findViewById(R.id.sticker_pack_empty).getVisibility());
	}

	@Test
	public void listSaysSoWithoutPacks() {
		// Nothing is saved here, because forgetPacks has cleared the list and this test writes no
		// JSON.
		Activity list = Robolectric.buildActivity(StickerPackListActivity.class).setup().get();
		assertEquals(0, ((ViewGroup) list.findViewById(R.id.sticker_pack_list)).getChildCount());
		assertEquals(View.VISIBLE, list.findViewById(R.id.sticker_pack_empty).getVisibility());
	}

	@Test
	public void newStickerActionToastsReturnedPath() {
		Activity list = Robolectric.buildActivity(StickerPackListActivity.class).setup().get();
		list.findViewById(R.id.sticker_pack_new).performClick();
		ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		// The button starts the eraser screen for a result, named here by its class name.
		assertEquals("com.abc.android.activity.NoEraserActivity", started.intent.getComponent().getClassName());
		// Delivers a result carrying STICKER_PATH, and the list activity shows that path as a
		// toast.
		shadowOf(list).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("STICKER_PATH", "/x/s.png"));
		assertEquals("/x/s.png", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void findPackByIdFindsOnlySavedIdentifiers() {
		savePacks(PACKS);
		StickerPackStore.loadPacks(RuntimeEnvironment.getApplication());
		// The in-memory list is emptied after loading, so the lookups below must succeed without
		// it.
		StickerPackStore.stickerPacks = new ArrayList<>();
		assertEquals("Dogs", StickerPackStore.findPackById("dogs").name);
		// An identifier missing from the saved JSON gives null.
		assertNull(StickerPackStore.findPackById("birds"));
	}

	@Test
	public void dismissListenerClosesItsDialog() {
		Activity activity = Robolectric.buildActivity(StickerPackListActivity.class).setup().get();
		AlertDialog dialog = new AlertDialog.Builder(activity).setMessage("m")
				.setPositiveButton("OK", new DismissDialogListener(null)).show();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the posted dismiss so isShowing reflects the click.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}
