package app.editor.listeners;

import android.graphics.Color;
import android.view.View;

import androidx.appcompat.app.AlertController;

import app.editor.listeners.adapter.FontListAdapter;
import app.sticker.model.StickerConfig;
import app.text.style.StickerBase;

import appwala.personal.whatsappstickermaker.R;

import java.util.List;

import team.uptech.motionviews.ui.MainActivity;

public class FontChangeClickListener implements View.OnClickListener {

    public final team.uptech.motionviews.ui.MainActivity activity;

    public FontChangeClickListener(team.uptech.motionviews.ui.MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        StickerBase selectedLayer = activity.getSelectedTextEntity();
        // Color.RED is the fallback selection when no text layer is selected; the dialog still
        // opens.
        int selectedOption = Color.RED;

        if (selectedLayer != null) {

            StickerConfig stickerConfig = (StickerConfig) selectedLayer.model;
            selectedOption = stickerConfig.style.index;
        }

        List<String> fonts = activity.fontSource.fontNames;
        // The adapter gets the current style index, so the chosen font can be marked in the list.
        FontListAdapter adapter = new FontListAdapter(activity, fonts, activity.fontSource, selectedOption);
        d.b.c.f_2.a builder = new d.b.c.f_2.a(activity);
        AlertController.b params = builder.a;
        params.e = params.a.getText(R.string.select_font);
        DialogOptionClickListener listener = new DialogOptionClickListener(activity, fonts);
        // builder.a is read again before the adapter and listener are set on the same params.
        params = builder.a;
        params.m = adapter;
        params.n = listener;

        builder.a().show();
    }
}
