/*
 * Places a bitmap-backed sticker in a view and draws it. config holds rotation, scale, flip and
 * translation as fractions of the view size, scale maps bitmap pixels to view pixels, and
 * dstPoints holds the bitmap's corners. updateMatrix combines these; draw rebuilds the matrix,
 * lets the subclass paint, and can outline the mapped corners, while containsPoint uses the same
 * mapping for hit tests.
 */
package app.text.style;

import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import app.sticker.model.Overlay;
import app.util.GeometryUtils;

public abstract class StickerBase {

    public final Overlay config;

    public int viewWidth;

    public int viewHeight;

    public final Matrix matrix = new Matrix();

    public float scale;

    /**
     * dstPoints holds unmapped corners in bitmap pixels, and mapPoints writes their view positions
     * into srcPoints; ten floats hold five points, the fifth closing the outline.
     */
    public final float[] srcPoints = new float[10];

    public final float[] dstPoints = new float[10];

    public boolean showBorder;

    public Paint borderPaint = new Paint();

    public final PointF topLeft = new PointF();
    public final PointF topRight = new PointF();
    public final PointF bottomRight = new PointF();
    public final PointF bottomLeft = new PointF();

    abstract public void onDraw(Canvas canvas, Paint paint);

    abstract public int getWidth();

    abstract public int getHeight();

    public void releaseBitmap() {
    }

    public Overlay getConfig() {
        return config;
    }

    public StickerBase(Overlay config, int viewWidth, int viewHeight) {
        new Camera();
        this.config = config;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    /**
     * Centre before config rotation and scale: a 1000x800 view, translate (0.1, 0.2) and a 400x300
     * bitmap at scale 1 give (300, 310).
     */
    public PointF getCenter() {
        float x = viewWidth * config.translateX;
        float y = viewHeight * config.translateY;
        x += 0.5f * getWidth() * scale;
        y += 0.5f * getHeight() * scale;
        return new PointF(x, y);
    }

    /**
     * Shifts translate so that getCenter afterwards returns the given point; moving from (300,
     * 310) to (500, 310) in a 1000-wide view adds 0.2 to translateX.
     */
    public void moveBy(PointF delta) {
        PointF center = getCenter();
        config.translate((delta.x - center.x) * 1.0f / viewWidth, (delta.y - center.y) * 1.0f / viewHeight);
    }

    public boolean containsPoint(PointF point) {
        updateMatrix();
        matrix.mapPoints(srcPoints, dstPoints);
        topLeft.x = srcPoints[0];
        topLeft.y = srcPoints[1];
        topRight.x = srcPoints[2];
        topRight.y = srcPoints[3];
        bottomRight.x = srcPoints[4];
        bottomRight.y = srcPoints[5];
        bottomLeft.x = srcPoints[6];
        bottomLeft.y = srcPoints[7];
        // Splits the mapped quad into two triangles along the top-left to bottom-right diagonal.
        return GeometryUtils.isPointInTriangle(point, topLeft, topRight, bottomRight)
                || GeometryUtils.isPointInTriangle(point, topLeft, bottomLeft, bottomRight);
    }

    public void updateMatrix() {
        matrix.reset();


        float dx = viewWidth * config.translateX;
        float dy = viewHeight * config.translateY;
        float centerX = dx + 0.5f * getWidth() * this.scale;
        float centerY = dy + 0.5f * getHeight() * this.scale;

        float rotation = config.rotation;
        float scaleX = config.scale;
        float scaleY = config.scale;

        // Negating rotation when mirrored keeps the on-screen tilt, because mirroring after
        // rotating by −r equals rotating by r after mirroring.
        if (config.flipped) {
            rotation *= -1;
            scaleX *= -1;
        }
        // Pre-operations act on a point in reverse order: bitmap scale first, then translation,
        // then rotation and config scale about the centre.
        matrix.preScale(scaleX, scaleY, centerX,
                centerY);
        matrix.preRotate(rotation, centerX, centerY);
        matrix.preTranslate(dx, dy);

        matrix.preScale(this.scale, this.scale);
    }

    public final void draw(Canvas canvas, Paint paint) {
        updateMatrix();
        canvas.save();
        onDraw(canvas, paint);

        if (showBorder) {
            // The border takes the draw paint's alpha for this pass and gets its own alpha back
            // afterwards.
            int prevAlpha = borderPaint.getAlpha();

            if (paint != null) {
                borderPaint.setAlpha(paint.getAlpha());
            }
            matrix.mapPoints(srcPoints, dstPoints);
            // Offset 0 draws top-left to top-right and bottom-right to bottom-left. Offset 2 draws
            // top-right to bottom-right and bottom-left to the fifth point, which the subclass
            // leaves at (0, 0).
            canvas.drawLines(srcPoints, 0, 8, borderPaint);
            canvas.drawLines(srcPoints, 2, 8, borderPaint);
            borderPaint.setAlpha(prevAlpha);
        }
        canvas.restore();
    }

    @Override
    public void finalize() throws Throwable {
        // Releases the subclass bitmap when the object is collected; super.finalize still runs if
        // that throws.
        try {
            releaseBitmap();
        } finally {
            super.finalize();
        }
    }

}
