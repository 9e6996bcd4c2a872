// Stand-in for the QuadFlask colour-picker library's ColorPickerView (written from its callers):
// a ring of hue swatches around the picked colour; a tap on a swatch picks it.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    /** Wheel type; only the circle wheel is used. */
    public enum WHEEL_TYPE { CIRCLE }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int density = 8;
    public int selectedColor = Color.WHITE;

    public ColorPickerView(Context context) {
        super(context);
        setMinimumHeight((int) (240 * getResources().getDisplayMetrics().density));
    }

    public void setDensity(int density) {
        this.density = Math.max(2, density);
        invalidate();
    }

    private int swatchColor(int i) {
        return Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        float sr = r / 6;
        for (int i = 0; i < density; i++) {
            double a = 2 * Math.PI * i / density;
            paint.setColor(swatchColor(i));
            canvas.drawCircle(cx + (float) Math.cos(a) * (r - sr), cy + (float) Math.sin(a) * (r - sr), sr, paint);
        }
        paint.setColor(selectedColor);
        canvas.drawCircle(cx, cy, r / 3, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            double a = Math.atan2(event.getY() - getHeight() / 2f, event.getX() - getWidth() / 2f);
            int i = (int) Math.round((a < 0 ? a + 2 * Math.PI : a) * density / (2 * Math.PI)) % density;
            selectedColor = swatchColor(i);
            invalidate();
        }
        return true;
    }
}
