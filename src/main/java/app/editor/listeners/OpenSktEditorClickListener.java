/*
 * Hands the selected image layer to SktMainActivity. saveBitmapToFile writes the layer's
 * scaledBitmap and returns its path, which travels in the "imagepath" extra to an activity started
 * for a result.
 */
package app.editor.listeners;

import android.content.Intent;
import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;
import team.uptech.motionviews.ui.SktMainActivity;

public class OpenSktEditorClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenSktEditorClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ImageFilterProcessor selectedEntity = activity.getSelectedImageEntity();
        if (selectedEntity != null) {
            // The path is whatever saveBitmapToFile returns and is passed on unchecked.
            String imagepath = activity.saveBitmapToFile(selectedEntity.scaledBitmap);
            Intent i = new Intent(activity, SktMainActivity.class);
            i.putExtra("imagepath", imagepath);
            // Shares request code 5001 with OpenPhotoEditClickListener, so the result handler
            // cannot tell the two editors apart by code alone.
            activity.startActivityForResult(i, 5001);
            activity.motionView.invalidate();
        }
    }
}
