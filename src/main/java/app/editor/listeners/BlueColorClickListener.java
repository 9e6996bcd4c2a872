/*
 * Click handler that tints the selected image layer through applyLightingFilter with "Blue" and
 * redraws it. It does nothing when no image layer is selected.
 */
package app.editor.listeners;

import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

public class BlueColorClickListener implements View.OnClickListener {
    public final team.uptech.motionviews.ui.MainActivity activity;

    public BlueColorClickListener(team.uptech.motionviews.ui.MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ImageFilterProcessor processor = activity.getSelectedImageEntity();
        if(processor != null){
            // Only previewBitmap is replaced, so scaledBitmap stays the input for every tint
            // click.
            processor.previewBitmap = processor.applyLightingFilter(processor.scaledBitmap, "Blue");
            processor.redraw(true, activity);
            activity.motionView.invalidate();
        }
    }
}
