package app.editor.listeners;

import android.graphics.Bitmap;
import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

/**
 * Sets the selected image's filtered bitmap to a grayscale version of its source bitmap.
 */
public class GrayClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public GrayClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ImageFilterProcessor selectedEntity = activity.getSelectedImageEntity();
        if (selectedEntity != null) {
            // Built from sourceBitmap, so it discards any filter applied before.
            Bitmap outputImage = selectedEntity.applyEffect(selectedEntity.sourceBitmap, "Gray");
            selectedEntity.filteredBitmap = outputImage;
            selectedEntity.updateEntity(true, activity);
            activity.motionView.invalidate();
        }
    }
}
