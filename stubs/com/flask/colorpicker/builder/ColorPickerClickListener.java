// Stand-in for the QuadFlask colour-picker library's ColorPickerClickListener (written from its callers).
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    /** Called by the OK button with the picked colour. */
    void onClick(DialogInterface dialog, int lastSelectedColor, Integer[] allColors);
}
