package app.editor.listeners;

import team.uptech.motionviews.ui.MainActivity;

/**
 * Holds the activity; it declares no methods of its own.
 */
public class PopupMenuItemClickListener implements d.b.i.y.a {
    public final team.uptech.motionviews.ui.MainActivity activity;

    public PopupMenuItemClickListener(team.uptech.motionviews.ui.MainActivity activity) {
        this.activity = activity;
    }
}
