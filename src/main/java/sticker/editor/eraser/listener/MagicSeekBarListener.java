package sticker.editor.eraser.listener;

import android.widget.SeekBar;

import com.abc.android.activity.NoEraserActivity;

/**
 * The magic wand's tolerance bar: on release it sets the tolerance and re-runs the last magic tap of
 * the current mode (2 remove, 3 restore) with it.
 */
public class MagicSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final NoEraserActivity activity;

    public MagicSeekBarListener(NoEraserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Acts only on release, so dragging the bar does not re-run the wand at every step.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        activity.eraserView.setMagicThreshold(seekBar.getProgress());
        // In any other mode the tolerance is only stored.
        if (activity.eraserView.getMode() == 2) {
            activity.eraserView.applyMagicRemove();
        } else if (activity.eraserView.getMode() == 3) {
            activity.eraserView.applyMagicRestore();
        }
        activity.eraserView.invalidate();
    }
}
