/*
 * Dialog OK handler that applies the activity's stored shadow radius and offsets, in gray, to the
 * selected text layer and then closes the dialog.
 */
package app.editor.listeners;

import android.content.DialogInterface;
import android.graphics.Color;

import app.text.style.TextStickerStyle;

import team.uptech.motionviews.ui.MainActivity;

public class ShadowDialogOkListener implements DialogInterface.OnClickListener {

    public final team.uptech.motionviews.ui.MainActivity activity;

    public ShadowDialogOkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        TextStickerStyle selectedLayer = activity.getSelectedTextEntity();
        if (selectedLayer != null) {
            selectedLayer.paint.setShadowLayer(activity.shadowRadius, activity.shadowDx, activity.shadowDy, Color.GRAY);
            selectedLayer.render(true);
            activity.motionView.invalidate();
        }

        // Dismissal happens even when no text layer is selected, so the dialog closes on every OK.
        dialog.dismiss();
    }
}
