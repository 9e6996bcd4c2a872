/*
 * Applies a font picked in a dialog to the selected text layer. The clicked index `which` selects
 * a String from options, which is written into the layer's config font typeface before the layer
 * is re-rendered and motionView repainted.
 */
package app.editor.listeners;

import android.content.DialogInterface;

import app.sticker.model.StickerConfig;
import app.text.style.TextStickerStyle;

import java.util.List;

import team.uptech.motionviews.ui.MainActivity;

public class DialogOptionClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    /**
     * Raw list whose entries are cast to String when picked; its order has to follow the dialog's
     * items so that `which` lands on the chosen entry.
     */
    public final List options;

    public DialogOptionClickListener(MainActivity activity, List options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        final TextStickerStyle selectedEntity = activity.getSelectedTextEntity();
        if (selectedEntity != null) {
            ((StickerConfig) selectedEntity.config).font.typeface = (String) options.get(which);
            selectedEntity.render(true);
            activity.motionView.invalidate();
        }
    }
}
