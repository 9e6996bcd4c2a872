package app.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * The photo placed in a CropView: its unrotated rect, its rotation in degrees (clockwise, as
 * Canvas.rotate) about center, which is always the rect's centre, and the four rotated corners.
 */
public class CropSelection {
    /**
     * Smallest width and height, in unrotated rect units, that resize leaves between opposite
     * edges.
     */
    private static final float MIN_SIZE = 40;

    public Bitmap bitmap;
    public int rotation = 0;
    public int mode = 0;
    public RectF cropRect;
    public PointF topLeft = new PointF(), topRight = new PointF(), bottomRight = new PointF(), bottomLeft = new PointF();
    public PointF center = new PointF(), startPoint = new PointF(), currentPoint = new PointF();
    public boolean edgeHandles;
    public float lastX, lastY;
    public ImageBounds bounds;
    public int ratioMode;

    public CropSelection(Context context, Rect r, ImageBounds bounds, int ratioMode, boolean edgeHandles) {
        this.bounds = bounds;
        this.bitmap = bounds.bitmap;
        this.ratioMode = ratioMode;
        this.edgeHandles = edgeHandles;
        cropRect = new RectF(r);
        center.set(cropRect.centerX(), cropRect.centerY());
        updateCorners();
    }

    public PointF getCenter() {
        return center;
    }

    public RectF getCropRect() {
        return cropRect;
    }

    /** Greater than 0 when p lies to the right of a→b on screen (inside, for corners in clockwise order). */
    public static float crossSign(PointF a, PointF b, PointF p) {
        // Zero when p is on the line through a and b. The magnitude is twice the area of triangle
        // a, b, p.
        return (b.x - a.x) * (p.y - a.y) - (b.y - a.y) * (p.x - a.x);
    }

    /** Rotates (x, y) by deg degrees clockwise on screen about (cx, cy). */
    public static PointF rotatePoint(float x, float y, float deg, float cx, float cy) {
        double a = Math.toRadians(deg);
        // With y pointing down, a positive angle turns clockwise on screen. For example, 90
        // degrees takes (cx + 1, cy) to (cx, cy + 1).
        return new PointF((float) (cx + (x - cx) * Math.cos(a) - (y - cy) * Math.sin(a)),
                (float) (cy + (x - cx) * Math.sin(a) + (y - cy) * Math.cos(a)));
    }

    /**
     * Moves the edge (2 left, 3 top, 4 right, 5 bottom) or corner (6 top-left, 7 bottom-right,
     * 8 bottom-left) to the touch, keeping the opposite side where it is on screen.
     */
    public void resize(float x, float y, int maxWidth, int maxHeight, int mode) {
        // The touch is clamped to 0..maxWidth and 0..maxHeight, then turned back by -rotation so
        // it can be compared with the unrotated rect's edges.
        PointF p = rotatePoint(Math.max(0, Math.min(x, maxWidth)), Math.max(0, Math.min(y, maxHeight)), -rotation, center.x, center.y);
        if (mode == 2 || mode == 6 || mode == 8) {
            // MIN_SIZE keeps the edges apart. With right at 200, left can go no further right than
            // 160.
            cropRect.left = Math.min(p.x, cropRect.right - MIN_SIZE);
        }
        if (mode == 4 || mode == 7) {
            cropRect.right = Math.max(p.x, cropRect.left + MIN_SIZE);
        }
        if (mode == 3 || mode == 6) {
            cropRect.top = Math.min(p.y, cropRect.bottom - MIN_SIZE);
        }
        if (mode == 5 || mode == 7 || mode == 8) {
            cropRect.bottom = Math.max(p.y, cropRect.top + MIN_SIZE);
        }
        // Moving an edge shifts the unrotated centre. Rotating that centre about the old pivot
        // gives its place on screen, and re-centring the rect there keeps the opposite side still.
        PointF c = rotatePoint(cropRect.centerX(), cropRect.centerY(), rotation, center.x, center.y);
        cropRect.offset(c.x - cropRect.centerX(), c.y - cropRect.centerY());
        // The rotation pivot must stay the rect's centre for updateCorners and the next resize.
        center.set(c);
        updateCorners();
    }

    /**
     * Recomputes the screen corners from cropRect, rotation and center. Call this after any of
     * them changes.
     */
    private void updateCorners() {
        topLeft.set(rotatePoint(cropRect.left, cropRect.top, rotation, center.x, center.y));
        topRight.set(rotatePoint(cropRect.right, cropRect.top, rotation, center.x, center.y));
        bottomRight.set(rotatePoint(cropRect.right, cropRect.bottom, rotation, center.x, center.y));
        bottomLeft.set(rotatePoint(cropRect.left, cropRect.bottom, rotation, center.x, center.y));
    }
}
