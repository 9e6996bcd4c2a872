/*
 * Click handler that calls toggleDashed on the selected text layer, then re-renders it and
 * repaints motionView. With no text layer selected the click does nothing.
 */
package app.editor.listeners;

import android.view.View;

import app.text.style.TextStickerStyle;

import team.uptech.motionviews.ui.MainActivity;

public class TextDotClickListener implements View.OnClickListener {
    public final team.uptech.motionviews.ui.MainActivity activity;

    public TextDotClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        TextStickerStyle selectedLayer  = activity.getSelectedTextEntity();
        if(selectedLayer != null){
            selectedLayer.toggleDashed();
            selectedLayer.render(true);
            activity.motionView.invalidate();
        }
    }
}
