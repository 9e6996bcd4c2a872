/*
 * Builds one row per saved pack from StickerPackStore.stickerPacks right after
 * StickerPackStore.loadPacks(this), and toggles an empty-state view by whether the list ended up
 * with any children. makeSticker opens NoEraserActivity for a result under REQUEST_STICKER, and
 * onActivityResult shows the returned "STICKER_PATH" in a toast.
 */
package appwala.personal.whatsappstickermaker.WhatsAppBasedCode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.stickers.StickerPackStore;
import appwala.personal.whatsappstickermaker.R;

import com.abc.android.activity.NoEraserActivity;

/**
 * The hub after the splash: lists the saved sticker packs and starts the photo-to-sticker flow.
 */
public class StickerPackListActivity extends AppCompatActivity {
	/**
	 * Lets onActivityResult tell the result started by makeSticker apart from any other request.
	 */
	static final int REQUEST_STICKER = 3002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sticker_pack_list);
		StickerPackStore.loadPacks(this);
		ViewGroup list = findViewById(R.id.sticker_pack_list);
		for (StickerPack pack : StickerPackStore.stickerPacks) {
			// Passing list as the parent with attachToRoot false gives the row the list's layout
			// params without adding it; addView below adds it.
			View row = getLayoutInflater().inflate(R.layout.sticker_pack_list_row, list, false);
			((TextView) row.findViewById(R.id.sticker_pack_identifier)).setText(pack.identifier);
			((TextView) row.findViewById(R.id.sticker_pack_name)).setText(pack.name);
			((ImageView) row.findViewById(R.id.sticker_pack_tray)).setImageURI(pack.trayImageUri);
			list.addView(row);
		}
		// Visible only when the list has no children, as when no packs were read.
		findViewById(R.id.sticker_pack_empty).setVisibility(list.getChildCount() == 0 ? View.VISIBLE : View.GONE);
	}

	/** android:onClick of sticker_pack_new: a photo becomes a sticker in the eraser and editor. */
	public void makeSticker(View view) {
		startActivityForResult(new Intent(this, NoEraserActivity.class), REQUEST_STICKER);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled or empty result skips the toast, and so does a result without the extra.
		if (requestCode == REQUEST_STICKER && resultCode == RESULT_OK && data != null) {
			String stickerPath = data.getStringExtra("STICKER_PATH");
			if (stickerPath != null) {
				Toast.makeText(this, stickerPath, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
