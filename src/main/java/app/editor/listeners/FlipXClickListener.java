/*
 * Click handler that mirrors the selected image layer by passing each of its bitmaps through the
 * static flip with the flags true, false, then repaints the view.
 */
package app.editor.listeners;

import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

public class FlipXClickListener implements View.OnClickListener {
    public final team.uptech.motionviews.ui.MainActivity activity;

    public FlipXClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // All four bitmaps are flipped together so they keep the same orientation.
        ImageFilterProcessor processor = activity.getSelectedImageEntity();
        if(processor != null){
            // Each field is replaced with flip's return value. There is no redraw call here, only
            // invalidate, unlike the filter listeners.
            processor.currentBitmap = ImageFilterProcessor.flip(processor.currentBitmap, true, false);
            processor.thumbnail = ImageFilterProcessor.flip(processor.thumbnail, true, false);
            processor.scaledBitmap = ImageFilterProcessor.flip(processor.scaledBitmap, true, false);
            processor.previewBitmap = ImageFilterProcessor.flip(processor.previewBitmap, true, false);
            activity.motionView.invalidate();
        }
    }
}
