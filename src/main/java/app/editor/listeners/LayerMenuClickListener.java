package app.editor.listeners;

import android.view.View;

import team.uptech.motionviews.ui.MainActivity;

public class LayerMenuClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public LayerMenuClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Same static bit11Button call as ShareMenuClickListener.
        team.uptech.motionviews.ui.MainActivity.bit11Button(activity, v);
    }
}
