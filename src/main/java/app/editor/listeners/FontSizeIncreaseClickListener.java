/*
 * Click handler that grows the selected text layer's font size by 0.008 per click and re-renders
 * it. Nothing happens without a selected text layer.
 */
package app.editor.listeners;

import android.view.View;

import app.sticker.model.StickerConfig;
import app.text.style.TextStickerStyle;

import team.uptech.motionviews.ui.MainActivity;

public class FontSizeIncreaseClickListener implements View.OnClickListener {
    public final team.uptech.motionviews.ui.MainActivity activity;

    public FontSizeIncreaseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        TextStickerStyle selectedLayer = activity.getSelectedTextEntity();
        if(selectedLayer != null){
            StickerConfig config = (StickerConfig) selectedLayer.config;
            // There is no upper limit here, unlike the 0.01 floor in the decrease listener.
            config.font.textSize += 0.008f;
            selectedLayer.render(true);
            activity.motionView.invalidate();
        }
    }
}
