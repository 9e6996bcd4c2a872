package app.editor.listeners;

import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

public class FlipXClickListener implements View.OnClickListener {
    public final team.uptech.motionviews.ui.MainActivity activity;

    public FlipXClickListener(team.uptech.motionviews.ui.MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // All three bitmaps are flipped together so they keep the same orientation.
        ImageFilterProcessor processor = activity.getSelectedImageEntity();
        if(processor != null){
            processor.currentBitmap = ImageFilterProcessor.flip(processor.currentBitmap, true, false);
            processor.thumbnail = ImageFilterProcessor.flip(processor.thumbnail, true, false);
            processor.scaledBitmap = ImageFilterProcessor.flip(processor.scaledBitmap, true, false);
            // Unlike the filter listeners, this neither touches previewBitmap nor calls redraw.
            activity.motionView.invalidate();
        }
    }
}
