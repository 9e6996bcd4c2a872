/*
 * Click handler that tints the selected image layer through applyLightingFilter with "Red" and
 * shows the result. It does nothing without a selected image layer.
 */
package app.editor.listeners;

import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

public class RedColorClickListener implements View.OnClickListener {
    public final team.uptech.motionviews.ui.MainActivity activity;

    public RedColorClickListener(team.uptech.motionviews.ui.MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ImageFilterProcessor processor = activity.getSelectedImageEntity();
        if(processor != null){
            // On each click the tint reads scaledBitmap and overwrites only previewBitmap.
            processor.previewBitmap = processor.applyLightingFilter(processor.scaledBitmap, "Red");
            processor.redraw(true, activity);
            activity.motionView.invalidate();
        }
    }
}
