/*
 * Inverts the colors of the selected image layer. invert reads scaledBitmap, the negative becomes
 * previewBitmap, and the layer is redrawn before motionView is invalidated so the change shows.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

public class NegativeClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public NegativeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A null result means no image layer is selected, and the click is ignored.
        final ImageFilterProcessor selectedEntity = activity.getSelectedImageEntity();
        if (selectedEntity != null) {
            // Reads scaledBitmap, not previewBitmap, so filters replace one another instead of
            // combining.
            Bitmap outputImage = selectedEntity.invert(selectedEntity.scaledBitmap);
            // negativeButton's thumbnail in PreviewAllFiltersClickListener comes from the same
            // invert call.
            selectedEntity.previewBitmap = outputImage;
            selectedEntity.redraw(true, activity);
            activity.motionView.invalidate();
        }
    }
}
