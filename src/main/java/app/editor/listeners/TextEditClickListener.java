package app.editor.listeners;

import android.view.View;

import team.uptech.motionviews.ui.MainActivity;

/**
 * Opens the edit-text dialog. A failure there leaves no trace.
 */
public class TextEditClickListener implements View.OnClickListener {
    public final team.uptech.motionviews.ui.MainActivity activity;

    public TextEditClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any exception from showEditTextDialog is caught and discarded, so the click never throws.
        try {
            activity.showEditTextDialog();
        } catch (Exception e) {

        }
    }
}
