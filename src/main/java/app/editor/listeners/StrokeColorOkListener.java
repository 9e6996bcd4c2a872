/*
 * Colour-picker OK handler that sets the selected text layer's outline colour to the picked colour
 * and re-renders the layer. With no text layer selected it does nothing.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import app.text.style.TextStickerStyle;

import com.flask.colorpicker.builder.ColorPickerClickListener;

import team.uptech.motionviews.ui.MainActivity;

public class StrokeColorOkListener implements ColorPickerClickListener {

    public final team.uptech.motionviews.ui.MainActivity activity;

    public StrokeColorOkListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int selectedOption, Integer[] values) {

        TextStickerStyle selectedLayer = activity.getSelectedTextEntity();
        if (selectedLayer != null) {
            // The picked colour arrives as selectedOption; the values array is ignored.
            selectedLayer.outlineColor = selectedOption;
            selectedLayer.render(true);
            activity.motionView.invalidate();
        }
    }
}
