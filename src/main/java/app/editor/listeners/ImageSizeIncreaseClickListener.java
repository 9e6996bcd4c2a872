/*
 * Enlarges the selected image layer when clicked. It raises config.scale, redraws the layer and
 * invalidates motionView so the new size is painted.
 */
package app.editor.listeners;

import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

/**
 * Grows the selected image layer by one step per click.
 */
public class ImageSizeIncreaseClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ImageSizeIncreaseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ImageFilterProcessor selectedEntity = activity.getSelectedImageEntity();
        if (selectedEntity != null) {
            // No upper limit is applied here. For example, 1.0 becomes about 1.1, and because 0.1F
            // is not exact in binary, repeated clicks drift slightly off round numbers.
            selectedEntity.config.scale += 0.1F;
            selectedEntity.redraw(true, activity);
            activity.motionView.invalidate();
        }
    }
}
