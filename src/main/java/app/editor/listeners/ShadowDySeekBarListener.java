/*
 * Seek-bar handler for the vertical shadow offset. It shares shadowRadius, shadowDx and shadowDy
 * on the activity with the other shadow listeners and redraws the selected text layer.
 */
package app.editor.listeners;

import android.graphics.Color;
import android.widget.SeekBar;

import app.text.style.TextStickerStyle;

import team.uptech.motionviews.ui.MainActivity;

public class ShadowDySeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final team.uptech.motionviews.ui.MainActivity activity;

    public ShadowDySeekBarListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Same shift as the horizontal offset: progress 10 gives -10 and 40 gives 20. The value is
        // kept even when no text layer is selected.
        activity.shadowDy = (progress - 20) + 0f;
        TextStickerStyle selectedLayer = activity.getSelectedTextEntity();

        if (selectedLayer != null) {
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
