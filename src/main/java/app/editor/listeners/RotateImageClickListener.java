package app.editor.listeners;

import android.view.View;

import team.uptech.motionviews.ui.MainActivity;

/**
 * Calls showRotatePopup on every click and checks no selection itself.
 */
public class RotateImageClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RotateImageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Delegates to showRotatePopup; the clicked view is not used.
        activity.showRotatePopup();

    }
}
