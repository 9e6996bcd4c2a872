/*
 * Click handler that convolves the selected image layer's scaledBitmap with a fixed nine-weight
 * kernel, passing the activity to convolve, and redraws the layer from the result.
 */
package app.editor.listeners;

import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

public class SmoothImageClickListener implements View.OnClickListener {
    public final team.uptech.motionviews.ui.MainActivity activity;

    public SmoothImageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ImageFilterProcessor entity = activity.getSelectedImageEntity();
        if(entity != null){
            // The array is built anew on each click, so nothing carries over between clicks
            // through it.
            float[] METHOD_EDGE = new float[]{0.0f, 20.0f, 0.0f, 20.0f, -59.0f, 20.0f, 1.0f, 13.0f, 0.0f};
            entity.previewBitmap = entity.convolve(entity.scaledBitmap, METHOD_EDGE, activity);
            entity.redraw(true, activity);
            activity.motionView.invalidate();
        }
    }
}
