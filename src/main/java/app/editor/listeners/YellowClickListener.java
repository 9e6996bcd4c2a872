/*
 * Adds a yellow lighting tint to the selected image layer. applyLightingFilter runs on
 * scaledBitmap in "Yellow" mode, the result replaces previewBitmap, and the layer is redrawn
 * before motionView is invalidated.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

public class YellowClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public YellowClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no image layer selected, getSelectedImageEntity returns null and the click is
        // ignored.
        final ImageFilterProcessor selectedEntity = activity.getSelectedImageEntity();
        if (selectedEntity != null) {
            // Starts from scaledBitmap, so the tint replaces any earlier filter.
            Bitmap outputImage = selectedEntity.applyLightingFilter(selectedEntity.scaledBitmap, "Yellow");
            // yellowColorButton's thumbnail in PreviewAllFiltersClickListener comes from the same
            // "Yellow" call.
            selectedEntity.previewBitmap = outputImage;
            selectedEntity.redraw(true, activity);
            activity.motionView.invalidate();
        }
    }
}
