// Stand-in for the QuadFlask colour-picker library's OK-button listener (written from its callers).
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    /** Called by the OK button with the picked colour. */
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
