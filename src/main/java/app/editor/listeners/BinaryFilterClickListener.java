/*
 * Click handler that runs the "Binary" colour filter on the selected image layer and shows the
 * result. With no image layer selected it does nothing.
 */
package app.editor.listeners;

import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

public class BinaryFilterClickListener implements View.OnClickListener {
    public final team.uptech.motionviews.ui.MainActivity activity;

    public BinaryFilterClickListener(team.uptech.motionviews.ui.MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        ImageFilterProcessor processor = activity.getSelectedImageEntity();
        if(processor != null){
            // Reads scaledBitmap, which is left unassigned here, and stores only the preview.
            processor.previewBitmap = processor.applyColorFilter(processor.scaledBitmap, "Binary");
            processor.redraw(true, activity);
            activity.motionView.invalidate();
        }
    }
}
