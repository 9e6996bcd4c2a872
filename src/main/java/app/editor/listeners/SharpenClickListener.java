/*
 * Sharpens the selected image layer. sharpen reads scaledBitmap, the output becomes previewBitmap,
 * and the layer is redrawn before motionView is invalidated.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

public class SharpenClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SharpenClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Without a selected image layer, the click does nothing.
        final ImageFilterProcessor selectedEntity = activity.getSelectedImageEntity();
        if (selectedEntity != null) {
            // Built from scaledBitmap, so a second click does not sharpen twice.
            Bitmap outputImage = selectedEntity.sharpen(selectedEntity.scaledBitmap);
            selectedEntity.previewBitmap = outputImage;
            selectedEntity.redraw(true, activity);
            activity.motionView.invalidate();
        }
    }
}
