/*
 * Click handler that adjusts the selected image layer with the static adjustBrightnessContrast and
 * redraws it. Without a selected image layer it does nothing.
 */
package app.editor.listeners;

import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

public class BrightnessClickListener implements View.OnClickListener {
    public final team.uptech.motionviews.ui.MainActivity activity;

    public BrightnessClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ImageFilterProcessor processor = activity.getSelectedImageEntity();
        if(processor != null){
            // Both arguments are fixed, and the source is scaledBitmap, not the current preview.
            processor.previewBitmap = ImageFilterProcessor.adjustBrightnessContrast(processor.scaledBitmap, 1.0f, -30.0f);
            processor.redraw(true, activity);
            activity.motionView.invalidate();
        }
    }
}
