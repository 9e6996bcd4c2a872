package team.uptech.motionviews.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.stickers.AttrIds;

/**
 * A text view that always draws a black 2 px bold stroke first, then fills the text in white. The
 * outline and shadow attributes do not affect how it draws.
 */
public class TextViewOutline extends AppCompatTextView {
    public TextViewOutline(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAttributes(attrs);
    }

    private void setAttributes(AttributeSet attrs) {
        this.getCurrentTextColor();
        if (attrs != null) {
            final Context context = this.getContext();
            TypedArray a = context.obtainStyledAttributes(attrs, AttrIds.androidAttrIds);
            // Outline and shadow attributes are read but not applied
            if (a.hasValue(5)) {
                a.getDimension(5, 0);
            }
            if (a.hasValue(4)) {
                a.getColor(4, 0);
            }

            if (a.hasValue(3)
                    || a.hasValue(1)
                    || a.hasValue(2)
                    || a.hasValue(0)) {
                a.getFloat(3, 0);
                a.getFloat(1, 0);
                a.getFloat(2, 0);
                a.getColor(0, 0);
            }
            a.recycle();
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
    }

    public void setOutlineColor(int outlineColor) {
    }

    public void setOutlineSize(int outlinePx) {
    }

    public final void applyOutlinePaint() {
        final Paint paint = getPaint();
        // These values are fixed: opaque black, a 2 px stroke width, and a bold typeface.
        paint.setARGB(255, 0, 0, 0);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The bold typeface is set before measuring so the view is sized for the wider bold glyphs
        // it will draw.
        this.applyOutlinePaint();  // Make sure the paint is correctly initialised
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        final int textColor = getCurrentTextColor();
        // Deal with the text outline
        this.applyOutlinePaint();  // For the stroke
        // TextView paints in the text colour, so each pass sets it, as StrokedTextView does.
        setTextColor(Color.BLACK);

        // Draw the text with the outline.
        super.onDraw(canvas);

        // Reset the paint - so it's ready for the main text
        final Paint paint = getPaint();
        paint.setStyle(Paint.Style.FILL);
        setTextColor(Color.WHITE);
        paint.setTypeface(Typeface.DEFAULT_BOLD);


        super.onDraw(canvas);
        setTextColor(textColor);

    }
}
