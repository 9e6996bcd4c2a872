package app.editor.listeners;

import team.uptech.motionviews.ui.MainActivity;

/**
 * Holds the activity; it declares no methods of its own.
 */
public class ActivityCallback implements d.b.i.y.a {
    public final team.uptech.motionviews.ui.MainActivity activity;

    public ActivityCallback(team.uptech.motionviews.ui.MainActivity activity) {
        this.activity = activity;
    }
}
