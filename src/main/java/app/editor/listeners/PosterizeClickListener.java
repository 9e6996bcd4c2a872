/*
 * Posterizes the selected image layer. posterize reads scaledBitmap, its output replaces
 * previewBitmap, and the layer is redrawn before motionView is invalidated.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

public class PosterizeClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PosterizeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no image layer selected, the click does nothing.
        final ImageFilterProcessor selectedEntity = activity.getSelectedImageEntity();
        if (selectedEntity != null) {
            // Reads scaledBitmap, so posterizing twice gives the same image as once.
            Bitmap outputImage = selectedEntity.posterize(selectedEntity.scaledBitmap);
            // The same posterize call fills posterizeButton's thumbnail in
            // PreviewAllFiltersClickListener.
            selectedEntity.previewBitmap = outputImage;
            selectedEntity.redraw(true, activity);
            activity.motionView.invalidate();
        }
    }
}
