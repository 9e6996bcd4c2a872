/*
 * Click handler that opens a dialog listing the activity's font names. FontListAdapter renders the
 * list and DialogOptionClickListener handles the pick.
 */
package app.editor.listeners;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.editor.listeners.adapter.FontListAdapter;
import app.sticker.model.StickerConfig;
import app.text.style.StickerBase;

import appwala.personal.whatsappstickermaker.R;

import java.util.List;

import team.uptech.motionviews.ui.MainActivity;

public class FontChangeClickListener implements View.OnClickListener {

    public final team.uptech.motionviews.ui.MainActivity activity;

    public FontChangeClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        StickerBase selectedLayer = activity.getSelectedTextEntity();
        // Fallback colour passed to the adapter when no text layer is selected; when one is
        // selected, its font colour replaces it.
        int selectedOption = Color.RED;

        if (selectedLayer != null) {

            StickerConfig stickerConfig = (StickerConfig) selectedLayer.config;
            selectedOption = stickerConfig.font.color;
        }

        List<String> fonts = activity.fontManager.fontNames;
        FontListAdapter adapter = new FontListAdapter(activity, fonts, activity.fontManager, selectedOption);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.select_font);
        // The listener gets the same fonts list object the adapter shows, so both see the same
        // positions.
        DialogOptionClickListener listener = new DialogOptionClickListener(activity, fonts);
        builder.setAdapter(adapter, listener);
        // The dialog opens even when no text layer is selected.
        builder.create().show();
    }
}
