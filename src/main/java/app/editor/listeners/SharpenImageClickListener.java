/*
 * Click handler that convolves the selected image layer's scaledBitmap with a fixed nine-weight
 * kernel and shows the result in previewBitmap.
 */
package app.editor.listeners;

import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

public class SharpenImageClickListener implements View.OnClickListener {
    public final team.uptech.motionviews.ui.MainActivity activity;

    public SharpenImageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ImageFilterProcessor layer = activity.getSelectedImageEntity();
        if(layer != null){
            // The nine weights sum to 1 (a 5 minus four 1s), so the centre is weighed against its
            // four direct neighbours.
            float[] METHOD_SHARPEN = new float[]{0.0f, -1.0f, 0.0f, -1.0f, 5.0f, -1.0f, 0.0f, -1.0f, 0.0f};
            layer.previewBitmap = layer.convolve(layer.scaledBitmap, METHOD_SHARPEN, activity);
            layer.redraw(true, activity);
            activity.motionView.invalidate();
        }
    }
}
