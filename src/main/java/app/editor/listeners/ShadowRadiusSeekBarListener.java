/*
 * Seek-bar handler that stores progress as the shadow radius on the activity. When a text layer is
 * selected, it reapplies the shadow with that radius and repaints.
 */
package app.editor.listeners;

import android.graphics.Color;
import android.widget.SeekBar;

import app.text.style.TextStickerStyle;

import team.uptech.motionviews.ui.MainActivity;

public class ShadowRadiusSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final team.uptech.motionviews.ui.MainActivity activity;

    public ShadowRadiusSeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        TextStickerStyle selectedLayer = activity.getSelectedTextEntity();
        // Unlike the offset bars there is no shift here, so progress 12 becomes radius 12.0. The
        // value is stored even without a selected layer, so the shadow OK dialog can apply it
        // later.
        activity.shadowRadius = progress + 0f;

        if (selectedLayer != null) {
            // Radius 0 removes the shadow layer; the shadow offsets come from shadowDx and
            // shadowDy, and the color is always gray.
            selectedLayer.paint.setShadowLayer(activity.shadowRadius, activity.shadowDx, activity.shadowDy, Color.GRAY);
            selectedLayer.render(true);
            activity.motionView.invalidate();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
