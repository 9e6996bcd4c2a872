// Stand-in for the QuadFlask colour-picker library's OK-button listener (written from its callers).
package i.e.a.e;

import android.content.DialogInterface;

public interface a {
    /** Called by the OK button with the picked colour. */
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
