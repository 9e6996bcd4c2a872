/*
 * Click handler that hands control to the activity's curved-text dialog; the activity it was built
 * with is its only state.
 */
package app.editor.listeners;

import android.view.View;

import team.uptech.motionviews.ui.MainActivity;

public class TextCurveClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public TextCurveClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to showCurvedTextDialog; the clicked view is not used.
     */
    @Override
    public void onClick(View v) {
        activity.showCurvedTextDialog();

    }
}
