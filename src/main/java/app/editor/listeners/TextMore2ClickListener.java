package app.editor.listeners;

import android.view.View;

import team.uptech.motionviews.ui.MainActivity;

/**
 * Opens the shared popup menu, exactly as TextMoreClickListener does.
 */
public class TextMore2ClickListener implements View.OnClickListener {
    public final team.uptech.motionviews.ui.MainActivity activity;

    public TextMore2ClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Passes both the activity and the clicked view to the static showPopupMenu.
        MainActivity.showPopupMenu(activity, v);
    }
}
