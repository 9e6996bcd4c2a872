// Stand-in for the QuadFlask colour-picker library's ColorPickerDialogBuilder (written from its callers):
// h sets the title, e the starting colour, i the wheel type, g and f the OK and cancel buttons,
// a builds the dialog; c is its ColorPickerView.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerView;

public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    public final ColorPickerView c;

    public ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        c = new ColorPickerView(context);
        builder.setView(c);
    }

    public ColorPickerDialogBuilder h(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public ColorPickerDialogBuilder e(int initialColor) {
        c.selectedColor = initialColor;
        return this;
    }

    public ColorPickerDialogBuilder i(ColorPickerView.b wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder g(int textId, final ColorPickerClickListener listener) {
        builder.setPositiveButton(textId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.a(dialog, c.selectedColor, null);
            }
        });
        return this;
    }

    public ColorPickerDialogBuilder f(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    public AlertDialog a() {
        return builder.create();
    }
}
