package team.uptech.motionviews.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Print lines of the notebook.
 */
@SuppressLint({ "ResourceAsColor", "DrawAllocation", "AppCompatCustomView" })
public class LinedEditText extends TextView {
    // Used when the view is inflated from a layout with a default style.
    public LinedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LinedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onDraw(Canvas canvas) {
        // A copy of the text's paint, so the stroke, colour and dash changes apply to the lines
        // only, not to the text drawn by super.onDraw afterwards.
        Paint paint = new Paint(this.getPaint());
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        // Draws 5-pixel dashes with 5-pixel gaps, with the pattern starting 5 pixels in.
        paint.setPathEffect(new DashPathEffect(new float[]{5, 5, 5, 5}, 5));
        int left = this.getLeft();
        int right = this.getWidth();
        int top = this.getPaddingTop();
        int bottom = this.getPaddingBottom();
        int leftPadding = this.getPaddingLeft();
        int rightPadding = this.getPaddingRight();
        int height = this.getHeight();
        int lineHeight = this.getLineHeight();
        int lineSPExtra = (int)this.getLineSpacingExtra();
        // This counts only whole text rows that fit inside the padding. For example, a height of
        // 300 with padding of 10 and 10 and a line height of 40 gives 7 rows.
        final int rectangleCount = (height-top-bottom)/lineHeight;
        for (int i=0; i < rectangleCount; i++) {
//  draws a dashed line under each text row
            canvas.drawLine(leftPadding, (((i+1)*lineHeight)+top-lineSPExtra/2), right-rightPadding, (((i+1)*lineHeight)+top-lineSPExtra/2), paint);
        }
        // The text is drawn after the lines so that it sits on top of them.
        super.onDraw(canvas);
    }
}
