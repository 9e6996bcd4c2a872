/*
 * Flips the selected image layer. flip(scaledBitmap, true, false) builds the flipped copy, which
 * becomes previewBitmap before the layer is redrawn and motionView is invalidated.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

public class ReverseClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ReverseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // No selected image layer means the click is ignored.
        final ImageFilterProcessor selectedEntity = activity.getSelectedImageEntity();
        if (selectedEntity != null) {
            // Built from scaledBitmap, so a second click gives the same image, not the original
            // back.
            Bitmap outputImage = ImageFilterProcessor.flip(selectedEntity.scaledBitmap, true, false);
            selectedEntity.previewBitmap = outputImage;
            selectedEntity.redraw(true, activity);
            activity.motionView.invalidate();
        }
    }
}
