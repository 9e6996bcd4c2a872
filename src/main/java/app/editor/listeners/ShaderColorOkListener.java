/*
 * Colour-picker OK handler that sets one end of the selected text layer's gradient, chosen by key,
 * and re-renders the layer.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import app.text.style.TextStickerStyle;

import com.flask.colorpicker.builder.ColorPickerClickListener;

import team.uptech.motionviews.ui.MainActivity;

public class ShaderColorOkListener implements ColorPickerClickListener {

    public final team.uptech.motionviews.ui.MainActivity activity;
    /**
     * Selects the gradient end: "1" sets gradientStartColor and any other value sets
     * gradientEndColor. It must not be null, since equals is called on it.
     */
    public final String key;

    public ShaderColorOkListener(MainActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int selectedOption, Integer[] values) {

        TextStickerStyle selectedLayer = activity.getSelectedTextEntity();
        if(selectedLayer != null){
            if(key.equals("1"))
                selectedLayer.gradientStartColor = selectedOption;
            else
                selectedLayer.gradientEndColor = selectedOption;

            selectedLayer.render(true);
            activity.motionView.invalidate();
        }
    }
}
