/*
 * Tints the selected image layer sepia. applyColorFilter runs on scaledBitmap in "Sepia" mode, the
 * result replaces previewBitmap, and the layer is redrawn before motionView is invalidated.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

public class SepiaClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public SepiaClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // getSelectedImageEntity returns null when no image layer is selected, and nothing changes
        // then.
        final ImageFilterProcessor selectedEntity = activity.getSelectedImageEntity();
        if (selectedEntity != null) {
            // Starts from scaledBitmap, so earlier filters are replaced, not combined.
            Bitmap outputImage = selectedEntity.applyColorFilter(selectedEntity.scaledBitmap, "Sepia");
            selectedEntity.previewBitmap = outputImage;
            selectedEntity.redraw(true, activity);
            activity.motionView.invalidate();
        }
    }
}
