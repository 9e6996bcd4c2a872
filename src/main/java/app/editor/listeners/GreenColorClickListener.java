/*
 * Click handler that tints the selected image layer through applyLightingFilter with "Green" and
 * keeps the result in previewBitmap. It then redraws the layer and repaints motionView.
 */
package app.editor.listeners;

import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

public class GreenColorClickListener implements View.OnClickListener {
    public final team.uptech.motionviews.ui.MainActivity activity;

    public GreenColorClickListener(team.uptech.motionviews.ui.MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Green counterpart of the red and blue tints, as the bit13 preview shows.
        ImageFilterProcessor processor = activity.getSelectedImageEntity();
        if(processor != null){
            processor.previewBitmap = processor.applyLightingFilter(processor.scaledBitmap, "Green");
            // redraw receives true and the activity before the view is invalidated, the same order
            // as in the other tint listeners.
            processor.redraw(true, activity);
            activity.motionView.invalidate();
        }
    }
}
