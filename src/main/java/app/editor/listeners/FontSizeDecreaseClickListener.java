/*
 * Click handler that shrinks the selected text layer's font size by 0.008 per click, down to a
 * floor of 0.01.
 */
package app.editor.listeners;

import android.view.View;

import app.sticker.model.StickerConfig;
import app.text.style.TextStickerStyle;

import team.uptech.motionviews.ui.MainActivity;

public class FontSizeDecreaseClickListener implements View.OnClickListener {
    public final team.uptech.motionviews.ui.MainActivity activity;

    public FontSizeDecreaseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        TextStickerStyle selectedLayer = activity.getSelectedTextEntity();
        if (selectedLayer != null) {

            StickerConfig config = (StickerConfig) selectedLayer.config;

            // Example: 0.02 becomes 0.012, but 0.015 stays as it is, since 0.007 is below the
            // floor; render still runs either way.
            if (config.font.textSize - 0.008f >= 0.01f)
                config.font.textSize -= 0.008f;

            selectedLayer.render(true);
            activity.motionView.invalidate();
        }
    }
}
