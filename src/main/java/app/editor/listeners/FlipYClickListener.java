/*
 * Click handler that mirrors the selected image layer using the other flag of flip, replacing each
 * of its bitmaps. It does nothing without a selected image layer and calls no redraw on the layer.
 */
package app.editor.listeners;

import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

public class FlipYClickListener implements View.OnClickListener {
    public final team.uptech.motionviews.ui.MainActivity activity;

    public FlipYClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Same call as FlipXClickListener with the two flip flags swapped, applied to all four
        // bitmaps.
        ImageFilterProcessor processor = activity.getSelectedImageEntity();
        if(processor != null){
            processor.currentBitmap = ImageFilterProcessor.flip(processor.currentBitmap, false, true);
            processor.thumbnail = ImageFilterProcessor.flip(processor.thumbnail, false, true);
            processor.scaledBitmap = ImageFilterProcessor.flip(processor.scaledBitmap, false, true);
            processor.previewBitmap = ImageFilterProcessor.flip(processor.previewBitmap, false, true);
            // Only the view is invalidated here; redraw is not called, unlike in the filter
            // listeners.
            activity.motionView.invalidate();
        }
    }
}
