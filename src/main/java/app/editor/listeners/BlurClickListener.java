/*
 * Blurs the selected image layer when clicked: blur reads the layer's scaledBitmap with radius
 * argument 3 and the activity, the result replaces previewBitmap, and the layer is redrawn before
 * motionView is invalidated. Because the input is scaledBitmap, a second click gives the same blur
 * instead of blurring further.
 */
package app.editor.listeners;

import android.os.Build;
import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

/**
 * Sets the selected image's filtered bitmap to a blurred copy of its source bitmap.
 */
public class BlurClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public BlurClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ImageFilterProcessor selectedEntity = activity.getSelectedImageEntity();
        if (selectedEntity != null) {
            // JELLY_BEAN_MR1 is API level 17; on older devices previewBitmap keeps its current
            // bitmap, but the layer is still redrawn and repainted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                selectedEntity.previewBitmap = selectedEntity.blur(selectedEntity.scaledBitmap, 3, activity);
            }
            selectedEntity.redraw(true, activity);
            activity.motionView.invalidate();
        }
    }
}
