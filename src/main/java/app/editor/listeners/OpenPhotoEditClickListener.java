/*
 * Hands the selected image layer to ActivityPhotoEdit. saveBitmapToFile writes the layer's
 * scaledBitmap and returns its path, which travels in the "imagepath" extra to an activity started
 * for a result.
 */
package app.editor.listeners;

import android.content.Intent;
import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.ActivityPhotoEdit;
import team.uptech.motionviews.ui.MainActivity;

public class OpenPhotoEditClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public OpenPhotoEditClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final ImageFilterProcessor selectedEntity = activity.getSelectedImageEntity();
        if (selectedEntity != null) {
            // The path is whatever saveBitmapToFile returns and is passed on unchecked.
            String imagepath = activity.saveBitmapToFile(selectedEntity.scaledBitmap);
            Intent i = new Intent(activity, ActivityPhotoEdit.class);
            i.putExtra("imagepath", imagepath);
            // Request code 5001 is also used by OpenSktEditorClickListener, so a result with this
            // code can come from either editor.
            activity.startActivityForResult(i, 5001);
            activity.motionView.invalidate();
        }
    }
}
