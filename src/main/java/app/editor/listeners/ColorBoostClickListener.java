/*
 * Applies a fixed brightness/contrast boost to the selected image layer. The static
 * adjustBrightnessContrast takes scaledBitmap with the arguments 1.5F and -25, its output becomes
 * previewBitmap, and the layer is redrawn before motionView is invalidated.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

public class ColorBoostClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ColorBoostClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ImageFilterProcessor selectedEntity = activity.getSelectedImageEntity();
        // With no image layer selected, getSelectedImageEntity returns null and the click does
        // nothing.
        if (selectedEntity != null) {
            // Always starts from scaledBitmap, so clicking again gives the same result rather than
            // stacking the boost.
            Bitmap outputImage = ImageFilterProcessor.adjustBrightnessContrast(selectedEntity.scaledBitmap, 1.5F, -25);
            // PreviewAllFiltersClickListener passes the same 1.5F, -25 pair for the contrast
            // thumbnail, so that button previews this boost.
            selectedEntity.previewBitmap = outputImage;
            selectedEntity.redraw(true, activity);
            activity.motionView.invalidate();
        }
    }
}
