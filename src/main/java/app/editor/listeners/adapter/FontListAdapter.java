package app.editor.listeners.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import app.editor.fonts.FontManager;

/**
 * Font list for the font dialog: each row shows a font name in its own typeface.
 */
public class FontListAdapter extends ArrayAdapter<String> {
    public final FontManager fontManager;

    /**
     * selectedOption is the selected text's colour; the rows keep the theme's text colour so
     * every name stays readable.
     */
    public FontListAdapter(Context context, List<String> fonts, FontManager fontManager, int selectedOption) {
        super(context, android.R.layout.simple_list_item_1, fonts);
        this.fontManager = fontManager;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With simple_list_item_1 the row is a TextView, whether convertView is reused or not, so
        // the cast holds.
        TextView row = (TextView) super.getView(position, convertView, parent);
        // Set on every call, because a recycled row still carries the previous row's typeface.
        row.setTypeface(fontManager.getTypeface(getItem(position)));
        return row;
    }
}
