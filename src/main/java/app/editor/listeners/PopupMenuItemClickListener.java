/*
 * Menu-item handler for the selected text layer. Four item ids choose a blur style, every other
 * item sets a texture by its menu order, and the layer is then re-rendered.
 */
package app.editor.listeners;

import android.graphics.BlurMaskFilter;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import app.text.style.TextStickerStyle;

import appwala.personal.whatsappstickermaker.R;

import team.uptech.motionviews.ui.MainActivity;

/**
 * Applies the picked new_menu look (a texture, none, or a blur style) to the selected text.
 */
public class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final team.uptech.motionviews.ui.MainActivity activity;

    public PopupMenuItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        TextStickerStyle selectedLayer = activity.getSelectedTextEntity();
        if (selectedLayer == null) {
            // Returning false leaves the click unconsumed when no text layer is selected, and
            // nothing is changed.
            return false;
        }
        int id = item.getItemId();
        if (id == R.id.blur_normal) {
            selectedLayer.setBlur(BlurMaskFilter.Blur.NORMAL);
        } else if (id == R.id.blur_solid) {
            selectedLayer.setBlur(BlurMaskFilter.Blur.SOLID);
        } else if (id == R.id.blur_outer) {
            selectedLayer.setBlur(BlurMaskFilter.Blur.OUTER);
        } else if (id == R.id.blur_inner) {
            selectedLayer.setBlur(BlurMaskFilter.Blur.INNER);
        } else {
            // Texture items are ordered 0 (none) to 14 in new_menu.
            selectedLayer.setTexture(activity, item.getOrder());
        }
        // Render runs after both branches, so blur and texture changes are shown the same way.
        selectedLayer.render(true);
        activity.motionView.invalidate();
        // true marks the click as handled after the re-render and the view invalidation.
        return true;
    }
}
