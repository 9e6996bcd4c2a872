package app.stickers;

import android.content.DialogInterface;

public class DismissDialogListener implements DialogInterface.OnClickListener{
	// The owner is accepted but not used.
	public DismissDialogListener(StickerMakerCore.DialogOwner owner) {
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the dialog; the button pressed is ignored.
		dialog.dismiss(); 
	}
}
