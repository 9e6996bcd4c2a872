/*
 * A button that outlines its text by drawing it twice: first a fill pass in the text color, then a
 * stroke pass in strokeColor at strokeWidth. The width comes in as dp, either from attributes or
 * from setStrokeWidth, and is stored in pixels, rounded to nearest. A width of 0 skips the stroke
 * pass.
 */
package team.uptech.motionviews.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import app.stickers.AttrIds;

public class StrokedTextView extends AppCompatButton {
    public int strokeColor;
    public float strokeWidth;

    public StrokedTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StrokedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AttrIds.colorAttrIds);
            // Index 0 of AttrIds.colorAttrIds is the stroke color, which falls back to the current
            // text color; index 1 is the width in dp.
            strokeColor = typedArray.getColor(0, getCurrentTextColor());

            strokeWidth = typedArray.getFloat(1, 0f);


            typedArray.recycle();
        } else {
            strokeColor = getCurrentTextColor();
            strokeWidth = 0;
        }

        float density = context.getResources().getDisplayMetrics().density;
        // For example, 2 dp at density 2.75 gives 5.5 + 0.5 = 6 px.
        strokeWidth = (int) (strokeWidth * density + 0.5f); // dp to px
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (strokeWidth > 0) {
            Paint textPaint = getPaint();
            // FILL must be set first, because the stroke pass of the previous draw leaves the
            // shared paint in STROKE style.
            textPaint.setStyle(Paint.Style.FILL);
            super.onDraw(canvas);

            int textColor = getCurrentTextColor();

            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setStrokeWidth(strokeWidth);

            // The text is drawn in the current text color, so the color is swapped to the stroke
            // color for the second pass and restored after it.
            setTextColor(strokeColor);

            super.onDraw(canvas);
            setTextColor(textColor);
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Nothing is invalidated here, so the new color shows at the next draw.
     */
    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public void setStrokeWidth(int dp) {
        // Converts dp to px as the constructor does, then redraws.
        strokeWidth = (int) (dp * getResources().getDisplayMetrics().density + 0.5f); // dp to px
        invalidate();
    }
}
