/*
 * A vertical pill-shaped color slider: a rectangle capped by two circles, filled with a
 * top-to-bottom gradient over colors and outlined in borderColor. onSizeChanged works out the
 * geometry and allocates an offscreen bitmap. onDraw renders the shape into that bitmap and copies
 * it to the screen. onTouchEvent reads the bitmap pixel at the center column and the touched
 * height, and reports it to the listener. Touches therefore rely on onSizeChanged and at least one
 * onDraw having run first.
 */
package team.uptech.motionviews.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import appwala.personal.whatsappstickermaker.R;

import app.stickers.AttrIds;

public class VerticalSlideColorPicker extends View {

    public int[] colors;
    public int borderColor;
    public float borderWidth;
    public Path path;
    public Paint fillPaint;
    public Paint strokePaint;
    public int width;
    public int height;
    public int centerX;
    public float radius;
    public RectF rect;
    public Canvas canvas;
    public Bitmap bitmap;
    public OnColorChangeListener colorChangeListener;

    public VerticalSlideColorPicker(final Context context, final AttributeSet attrs, final int defStyle) {
        // This constructor reads no attributes: it takes the default colors and draws no border.
        super(context, attrs, defStyle);
        colors = getResources().getIntArray(R.array.scribble_colors);
        initPaints();
    }

    public VerticalSlideColorPicker(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Attribute indices used: 0 is the border color, 1 is the border width, and 2 is the
        // resource ID of the color array.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, AttrIds.layoutAttrIds , 0, 0);
        try {
            int colorsArrayRes = typedArray
                    .getResourceId(2, R.array.scribble_colors);
            colors = typedArray.getResources().getIntArray(colorsArrayRes); // colors
            borderColor = typedArray.getColor(0, Color.WHITE); // border color
            // getDimension returns pixels, so an absent attribute gives a 10 px border.
            borderWidth = typedArray.getDimension(1, 10); // border width
        } finally {
            typedArray.recycle();
        }
        initPaints();
    }

    public final void initPaints() {
        setWillNotDraw(false);
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        path = new Path();
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        // The paint copies borderColor and borderWidth here; the setters below update it.
        strokePaint.setColor(borderColor);
        strokePaint.setAntiAlias(true);
        strokePaint.setStrokeWidth(borderWidth);
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        centerX = w / 2;
        // Worked example: w = 60, h = 400 and borderWidth = 10 give centerX = 30, radius = 20, and
        // a rect spanning x 10 to 50 and y 30 to 370.
        radius = w / 2 - borderWidth;
        rect = new RectF(centerX - radius, radius + borderWidth, centerX + radius, height - (radius + borderWidth));

        // The gradient spans only the rectangle, and the colors are spaced evenly because
        // positions is null. CLAMP extends the end colors into the round caps.
        final LinearGradient gradient = new LinearGradient(0, rect.top, 0, rect.bottom, colors, null,
                Shader.TileMode.CLAMP);
        fillPaint.setShader(gradient);

        if (bitmap != null) {
            // The old bitmap's pixels are released before it is replaced at the new size.
            bitmap.recycle();
        }

        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        if (colorChangeListener != null) {
            // Each size change reports Color.RED, whatever the gradient holds.
            colorChangeListener.onColorChanged(Color.RED);
        }
        invalidate();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        path.addCircle(centerX, borderWidth + radius, radius, Path.Direction.CW);
        path.addRect(rect, Path.Direction.CW);
        path.addCircle(centerX, height - (radius + borderWidth), radius, Path.Direction.CW);
        // The bitmap is cleared to transparent so the previous frame does not show under the new
        // shape.
        this.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The stroke is drawn before the fill, so the fill covers the inner half of the border
        // stroke.
        this.canvas.drawPath(path, strokePaint);
        this.canvas.drawPath(path, fillPaint);
        canvas.drawBitmap(bitmap, 0, 0, null);

    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // Clamps y into the range rect.top to rect.bottom, so the pixel read stays on the gradient
        // body. With the example above, a touch at y 5 reads row 30, and a touch at y 390 reads
        // row 370.
        final float y = Math.min(event.getY(), rect.bottom);
        final float lowerBounded = Math.max(rect.top, y);
        final int pixel = bitmap.getPixel(width / 2, (int) lowerBounded);
        if (colorChangeListener != null) {
            colorChangeListener.onColorChanged(pixel);
        }
        // Every event is consumed, so move events keep arriving after the first touch and the
        // color follows the finger.
        return true;
    }

    public void setOnColorChangeListener(final OnColorChangeListener colorChangeListener) {
        this.colorChangeListener = colorChangeListener;
    }

    public interface OnColorChangeListener {
        void onColorChanged(int color);
    }

    public void setColors(final int[] colors) {
        // Before the first layout, onSizeChanged builds the gradient from these colors; after it,
        // the gradient is rebuilt here over the same rectangle.
        this.colors = colors;
        if (rect != null) {
            fillPaint.setShader(new LinearGradient(0, rect.top, 0, rect.bottom, colors, null, Shader.TileMode.CLAMP));
        }
        invalidate();
    }

    public void setBorderColor(final int borderColor) {
        this.borderColor = borderColor;
        strokePaint.setColor(borderColor);
        invalidate();
    }

    public void setBorderWidth(final float borderWidth) {
        this.borderWidth = borderWidth;
        // The radius and rectangle follow the new width at the next size change.
        strokePaint.setStrokeWidth(borderWidth);
        invalidate();
    }
}
