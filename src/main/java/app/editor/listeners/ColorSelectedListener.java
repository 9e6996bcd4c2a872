/*
 * Colour-picker OK handler that stores the picked colour as the selected text layer's font colour
 * and re-renders the layer. It does nothing when no text layer is selected.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import app.sticker.model.StickerConfig;
import app.text.style.TextStickerStyle;

import com.flask.colorpicker.builder.ColorPickerClickListener;

import team.uptech.motionviews.ui.MainActivity;

public class ColorSelectedListener implements ColorPickerClickListener {

    public final team.uptech.motionviews.ui.MainActivity activity;

    public ColorSelectedListener(team.uptech.motionviews.ui.MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int selectedOption, Integer[] values) {

        TextStickerStyle selectedLayer = activity.getSelectedTextEntity();
        if(selectedLayer != null){
            // The layer's config is cast to StickerConfig, so a config of another type throws
            // ClassCastException here.
            StickerConfig stickerConfig = (StickerConfig)selectedLayer.config;
            stickerConfig.font.color = selectedOption;
            selectedLayer.render(true);
            activity.motionView.invalidate();
        }
    }
}
