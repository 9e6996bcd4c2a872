// Stand-in for the QuadFlask colour-picker library's dialog builder (written from its callers):
// h sets the title, e the starting colour, i the wheel type, g and f the OK and cancel buttons,
// a builds the dialog; c is its ColorPickerView.
package i.e.a.e;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flask.colorpicker.ColorPickerView;

public class c_2 {
    private final AlertDialog.Builder builder;
    public final ColorPickerView c;

    public c_2(Context context) {
        builder = new AlertDialog.Builder(context);
        c = new ColorPickerView(context);
        builder.setView(c);
    }

    public c_2 h(int titleId) {
        builder.setTitle(titleId);
        return this;
    }

    public c_2 e(int initialColor) {
        c.selectedColor = initialColor;
        return this;
    }

    public c_2 i(ColorPickerView.b wheelType) {
        return this;
    }

    public c_2 g(int textId, final a listener) {
        builder.setPositiveButton(textId, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.a(dialog, c.selectedColor, null);
            }
        });
        return this;
    }

    public c_2 f(int textId, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(textId, listener);
        return this;
    }

    public AlertDialog a() {
        return builder.create();
    }
}
