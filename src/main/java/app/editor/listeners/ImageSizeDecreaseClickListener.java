/*
 * Shrinks the selected image layer when clicked. It lowers config.scale, redraws the layer and
 * invalidates motionView so the new size is painted.
 */
package app.editor.listeners;

import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

/**
 * Shrinks the selected image layer by one step per click.
 */
public class ImageSizeDecreaseClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public ImageSizeDecreaseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ImageFilterProcessor selectedEntity = activity.getSelectedImageEntity();
        if (selectedEntity != null) {
            // Nothing here clamps the value. For example, 1.0 becomes about 0.9, and because 0.1F
            // is not exact in binary, repeated clicks drift slightly off round numbers.
            selectedEntity.config.scale -= 0.1F;
            selectedEntity.redraw(true, activity);
            activity.motionView.invalidate();
        }
    }
}
