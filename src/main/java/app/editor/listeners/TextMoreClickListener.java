/*
 * Click handler that opens the activity's popup menu through the static
 * MainActivity.showPopupMenu, giving it this listener's activity.
 */
package app.editor.listeners;

import android.view.View;

import team.uptech.motionviews.ui.MainActivity;

public class TextMoreClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public TextMoreClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same static showPopupMenu call as TextMore2ClickListener.
        MainActivity.showPopupMenu(activity, v);
    }
}
