/*
 * Click handler that, when a text layer is selected, opens a circular colour-picker dialog. Its OK
 * button sets the font colour through ColorSelectedListener and its cancel button does nothing.
 */
package app.editor.listeners;

import android.graphics.Color;
import android.view.View;

import app.sticker.model.StickerConfig;
import app.text.style.StickerBase;

import appwala.personal.whatsappstickermaker.R;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;

import team.uptech.motionviews.ui.MainActivity;

public class TextColorChangeClickListener implements View.OnClickListener {

    public final team.uptech.motionviews.ui.MainActivity activity;

    public TextColorChangeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        StickerBase selectedLayer = activity.getSelectedTextEntity();
        // Without a selected text layer no dialog is shown.
        if (selectedLayer != null) {

            StickerConfig stickerConfig = (StickerConfig) selectedLayer.config;
            int selectedOption = stickerConfig.font.color;
            ColorPickerDialogBuilder builder = new ColorPickerDialogBuilder(activity);
            builder.setTitle(R.string.select_color);
            // The wheel starts at magenta, and density 8 is set directly on the picker view before
            // the dialog is built.
            builder.initialColor(Color.MAGENTA);
            builder.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
            builder.colorPickerView.setDensity(8);
            builder.setPositiveButton(R.string.ok, new ColorSelectedListener(activity));
            builder.setNegativeButton(R.string.cancel, new CancelDialogListener(activity));
            // build() creates the dialog with both button listeners attached, and show() displays
            // it.
            builder.build().show();
        }
    }
}
