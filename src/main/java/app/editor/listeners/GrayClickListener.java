/*
 * Turns the selected image layer gray. applyColorFilter runs on scaledBitmap in "Gray" mode, the
 * result replaces previewBitmap, and the layer is redrawn before motionView is invalidated.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

public class GrayClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public GrayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // getSelectedImageEntity gives null when no image layer is selected, and the click then
        // changes nothing.
        final ImageFilterProcessor selectedEntity = activity.getSelectedImageEntity();
        if (selectedEntity != null) {
            // Built from scaledBitmap, so it discards any filter applied before.
            Bitmap outputImage = selectedEntity.applyColorFilter(selectedEntity.scaledBitmap, "Gray");
            selectedEntity.previewBitmap = outputImage;
            selectedEntity.redraw(true, activity);
            activity.motionView.invalidate();
        }
    }
}
