/*
 * Shows an editable crop selection over an image and turns single-finger touches into rotate, move
 * and resize edits of a shared CropSelection. onDraw paints the selection's bitmap inside its crop
 * rectangle, rotated by selection.rotation around the selection center, then a border and handle
 * bitmaps when handlesVisible is set. onTouchEvent picks an edit mode on ACTION_DOWN by
 * hit-testing the four rotated corners, updates the corners, crop rectangle and center on
 * ACTION_MOVE, and re-derives the corners from the crop rectangle on ACTION_UP. The mode, last
 * touch position, corners and rotation live in the selection, so MOVE only acts after a DOWN has
 * set a nonzero mode, and every event ends with invalidate so onDraw sees the new state.
 */
package app.crop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import appwala.personal.whatsappstickermaker.R;

/**
 * Custom view holding one crop selection sized from the source bitmap and the view dimensions
 * given at construction.
 */
public class CropView extends View {
    public Bitmap sourceBitmap;
    public Context appContext;
    /**
     * Geometry of the image within the view; its position offsets every touch coordinate and its
     * width and height limit moving and resizing.
     */
    public ImageBounds imageBounds;
    public Paint paint = new Paint(Paint.DITHER_FLAG);
    /**
     * Handle images are scaled once in the constructor and drawn at the corners of the crop
     * rectangle on every frame.
     */
    public Bitmap cornerHandleBitmap = null;
    public Bitmap rotateHandleBitmap = null;
    /**
     * Shared edit state; onTouchEvent writes mode, lastX, lastY, corners, center, cropRect and
     * rotation, and onDraw reads them back.
     */
    public CropSelection selection = null;
    /**
     * Set on ACTION_UP from whether the lift point falls in the crop rectangle, so a tap outside
     * hides the border and handles and a tap inside shows them again.
     */
    public boolean handlesVisible = true;

    /**
     * Builds the image bounds first because the initial selection rectangle is copied from
     * imageBounds.rect, so the selection starts out covering the whole image area.
     */
    public CropView(Context app, Bitmap source, int width, int height) {
        super(app);
        appContext = app;
        // Rendering uses a software layer rather than hardware acceleration.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        paint.setAntiAlias(true);
        sourceBitmap = source;
        imageBounds = new ImageBounds(sourceBitmap, width, height);
        Rect r = new Rect();
        // The selection receives its own Rect copy, so its later edits do not change
        // imageBounds.rect.
        r.set(imageBounds.rect);
        selection = new CropSelection(appContext, r, imageBounds, 2, false);
        Bitmap b1 = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.photo_crop_handler);
        Bitmap b2 = BitmapFactory.decodeResource(appContext.getResources(), R.drawable.photo_crop_handler_rotate);
        // Handles are 23 density-independent pixels square, truncated to whole pixels: density 2.0
        // gives 46 px and density 1.5 gives 34.5, which becomes 34.
        int i1 = (int) (23 * appContext.getResources().getDisplayMetrics().density);
        int i2 = (int) (23 * appContext.getResources().getDisplayMetrics().density);
        cornerHandleBitmap = Bitmap.createScaledBitmap(b1, i1, i2, true);
        rotateHandleBitmap = Bitmap.createScaledBitmap(b2, i1, i2, true);
        // The decoded resource bitmaps are recycled after scaling; only the scaled fields are
        // drawn later.
        b1.recycle();
        b2.recycle();
    }


 @Override
 public void onDraw(Canvas canvas) {
  // A new Matrix is the identity, so mapPoints leaves the selection center unchanged and points is
  // just that center as a float pair.
  Matrix m = new Matrix();
  if (selection != null) {
  Paint p = new Paint();
  p.setColor(0xff115f80);
  p.setStyle(Paint.Style.FILL);
  float[] points = {selection.getCenter().x, selection.getCenter().y};
  m.mapPoints(points);
  RectF cropRect = new RectF();
  // A float copy of the crop rectangle is used both as the bitmap destination and as the frame for
  // the border and handles.
  cropRect.set(selection.getCropRect());
  if (selection != null) {
   if (selection.bitmap != null) {
    canvas.save();
    // Rotation is applied around the center between save and restore, so the bitmap, border and
    // handles turn together and later drawing is unaffected.
    canvas.rotate(selection.rotation, points[0], points[1]);
    // Rdst spans the whole selection bitmap and is passed as the source rectangle, so the full
    // bitmap is stretched to fill cropRect whatever their aspect ratios.
    int w = selection.bitmap.getWidth();
    int h = selection.bitmap.getHeight();
    Rect Rdst = new Rect();
    Rdst.set(0, 0, w, h);
    // A recycled bitmap cannot be drawn, so it is skipped while the save and restore still pair
    // up.
    if (!selection.bitmap.isRecycled()) {
     canvas.drawBitmap(selection.bitmap, Rdst, cropRect, null);
    }
    canvas.restore();
   }
   if (handlesVisible) {
    canvas.save();
    canvas.rotate(selection.rotation, points[0], points[1]);
    // Each border bar reaches 2 px to either side of its edge, giving a 4 px frame centered on the
    // rectangle outline.
    int w = 2;
    int h = 2;
    canvas.drawRect(cropRect.left - w, cropRect.top - w, cropRect.right + w, cropRect.top + h, p);
    canvas.drawRect(cropRect.right - w, cropRect.top - w, cropRect.right + w, cropRect.bottom + h, p);
    canvas.drawRect(cropRect.left - w, cropRect.bottom - w, cropRect.right + w, cropRect.bottom + h, p);
    canvas.drawRect(cropRect.left - w, cropRect.top - w, cropRect.left + w, cropRect.bottom + h, p);
    // Each handle is offset by half its size so it is centered on its corner; the top-left,
    // bottom-left and bottom-right corners get the corner image.
    canvas.drawBitmap(cornerHandleBitmap, cropRect.left - cornerHandleBitmap.getWidth() / 2, cropRect.top - cornerHandleBitmap.getHeight() / 2, null);
    canvas.drawBitmap(cornerHandleBitmap, cropRect.left - cornerHandleBitmap.getWidth() / 2, cropRect.bottom - cornerHandleBitmap.getHeight() / 2, null);
    canvas.drawBitmap(cornerHandleBitmap, cropRect.right - cornerHandleBitmap.getWidth() / 2, cropRect.bottom - cornerHandleBitmap.getHeight() / 2, null);
    // The top-right corner gets the rotate image, matching the hit test that gives rotation mode
    // to touches near topRight.
    canvas.drawBitmap(rotateHandleBitmap, cropRect.right - rotateHandleBitmap.getWidth() / 2, cropRect.top - rotateHandleBitmap.getHeight() / 2, null);
    canvas.restore();
   }
  }
  }
    super.onDraw(canvas);
 }
        @Override
        public boolean onTouchEvent (MotionEvent ev)
        {
            // Touch positions are shifted by the image's offset so they share the coordinate space
            // of the selection's corners and crop rectangle.
            float eventX;
            float eventY;
            // getAction() includes the pointer index bits, so secondary-pointer events match no
            // case here and only trigger the redraw below.
            switch (ev.getAction())
            {
                case MotionEvent.ACTION_DOWN:
                    eventX = ev.getX () - imageBounds.getX ();
                    eventY = ev.getY () - imageBounds.getY ();
                    // Mode starts at 0, so a touch that hits no handle and falls outside the quad
                    // leaves every later MOVE with nothing to do.
                    selection.mode = 0;
                    // touch tolerance around handles, smaller for small selections
                    int delta;
                    if (selection.cropRect.width() < 160 || selection.cropRect.height() < 160) {
                        // Below 160 px on either side the tolerance is a quarter of the shorter
                        // side: a 100 x 300 rectangle gives 25, and a 2 x 3 rectangle gives 0.5,
                        // which truncates to 0 and is raised to 1.
                        delta = (int) ((selection.cropRect.width() > selection.cropRect.height() ? selection.cropRect.height() : selection.cropRect.width()) / 4);
                        if (delta < 1)
                            delta = 1;
                    } else {
                        // At 160 px or more on both sides the tolerance is a fixed 40, for example
                        // for a 200 x 200 rectangle.
                        delta = 40;
                    }
                    // modes: 9 rotate, 2-5 edge handles, 6-8 corner handles, 1 move
                    if (Math.abs(eventX - selection.topRight.x) < delta && Math.abs(eventY - selection.topRight.y) < delta) {
                        // Rotation is tested first, so it wins wherever the top-right tolerance
                        // box overlaps a neighbouring edge handle.
                        selection.mode = 9;
                        // The pivot is the center of the unrotated crop rectangle, and the start
                        // vector points from it to the unrotated top-right corner, so angles
                        // measured later are absolute.
                        float x_center = (float) ((selection.cropRect.left + selection.cropRect.right) / 2.0f);
                        float y_center = (float) ((selection.cropRect.top + selection.cropRect.bottom) / 2.0f);
                        selection.center.set(x_center, y_center);
                        selection.startPoint.set(selection.cropRect.right, selection.cropRect.top);
                    } else if (Math.abs(eventX - 0.5f * (selection.topLeft.x + selection.bottomLeft.x)) < delta && Math.abs(eventY - 0.5f * (selection.topLeft.y + selection.bottomLeft.y)) < delta
                        && selection.edgeHandles) {
                    // Edge handles sit at the midpoints of the rotated sides and are only
                    // hit-tested when the selection's edgeHandles flag is set.
                    selection.mode = 2;
                } else if (Math.abs(eventX - 0.5f * (selection.topLeft.x + selection.topRight.x)) < delta && Math.abs(eventY - 0.5f * (selection.topLeft.y + selection.topRight.y)) < delta
                        && selection.edgeHandles) {
                    selection.mode = 3;
                } else if (Math.abs(eventX - 0.5f * (selection.topRight.x + selection.bottomRight.x)) < delta && Math.abs(eventY - 0.5f * (selection.topRight.y + selection.bottomRight.y)) < delta
                        && selection.edgeHandles) {
                    selection.mode = 4;
                } else if (Math.abs(eventX - 0.5f * (selection.bottomRight.x + selection.bottomLeft.x)) < delta && Math.abs(eventY - 0.5f * (selection.bottomRight.y + selection.bottomLeft.y)) < delta
                        && selection.edgeHandles) {
                    selection.mode = 5;
                } else if (Math.abs(eventX - selection.topLeft.x) < delta && Math.abs(eventY - selection.topLeft.y) < delta) {
                    // Corner handles are checked after the edge midpoints, so where both tolerance
                    // boxes overlap, the edge handle gets the touch.
                    selection.mode = 6;
                } else if (Math.abs(eventX - selection.bottomRight.x) < delta && Math.abs(eventY - selection.bottomRight.y) < delta) {
                    selection.mode = 7;
                } else if (Math.abs(eventX - selection.bottomLeft.x) < delta && Math.abs(eventY - selection.bottomLeft.y) < delta) {
                    selection.mode = 8;
                } else {
                    PointF p1 = selection.topLeft;
                    PointF p2 = selection.topRight;
                    PointF p3 = selection.bottomRight;
                    PointF p4 = selection.bottomLeft;
                    PointF point = new PointF();
                    point.set(eventX, eventY);
                    // The touch counts as inside the rotated quad only when crossSign is positive
                    // for all four consecutive corner pairs, which starts a move.
                    boolean insideQuad = CropSelection.crossSign(p1, p2, point) > 0. && CropSelection.crossSign(p2, p3, point) > 0 && CropSelection.crossSign(p3, p4, point) > 0 && CropSelection.crossSign(p4, p1, point) > 0;
                    if (insideQuad) {
                        selection.mode = 1;
                    }
                }
                // Recording the down position lets the first MOVE compute its delta from where the
                // finger landed.
                selection.lastX = eventX;
                selection.lastY = eventY;
                break;
            case MotionEvent.ACTION_MOVE: {
                eventX = ev.getX () - imageBounds.getX ();
                eventY = ev.getY () - imageBounds.getY ();
                // With no bounds both limits stay 0, so resize gets zero limits and a move's
                // center checks can never pass.
                ImageBounds limits = selection.bounds;
                int maxWidth;
                int maxHeight = 0;
                if (limits != null) {
                    maxWidth = limits.width;
                    maxHeight = limits.height;
                } else {
                    maxWidth = 0;
                }
                int mode = selection.mode;
                if (mode == 9) {
                    // rotation: angle between start vector and current vector around the center
                    selection.currentPoint.set(eventX, eventY);
                    PointF center = selection.center;
                    PointF start = selection.startPoint;
                    PointF current = selection.currentPoint;
                    PointF v1 = new PointF();
                    PointF v2 = new PointF();
                    v1.x = start.x - center.x;
                    v1.y = start.y - center.y;
                    v2.x = current.x - center.x;
                    v2.y = current.y - center.y;
                    double len1 = Math.sqrt(v1.y * v1.y + v1.x * v1.x);
                    double len2 = Math.sqrt(v2.y * v2.y + v2.x * v2.x);
                    double dot = v1.y * v2.y + v1.x * v2.x;
                    // acos gives 0 to 180 degrees, truncated to an int, and the cross product's
                    // sign below extends this to a full turn. With v1 = (10, 0) and v2 = (0, 10),
                    // dot is 0 and the cross product is 100, so the angle stays 90; with v2 = (0,
                    // -10) it becomes 270. A touch exactly on the center makes len2 zero, the
                    // ratio NaN, and the int cast 0.
                    int angle = (int) Math.toDegrees(Math.acos(dot / (len1 * len2)));
                    if (v1.x * v2.y - v1.y * v2.x < 0.0F) {
                        angle = 360 - angle;
                    }
                    if (angle > 360) {
                        angle -= 360;
                    }
                    float rotation = angle;
                    // Corners are rebuilt from the unrotated cropRect on every event, so each move
                    // sets an absolute angle and errors do not build up.
                    selection.topLeft.set(CropSelection.rotatePoint(selection.cropRect.left, selection.cropRect.top, rotation, selection.center.x, selection.center.y));
                    selection.topRight.set(CropSelection.rotatePoint(selection.cropRect.right, selection.cropRect.top, rotation, selection.center.x, selection.center.y));
                    selection.bottomRight.set(CropSelection.rotatePoint(selection.cropRect.right, selection.cropRect.bottom, rotation, selection.center.x, selection.center.y));
                    selection.bottomLeft.set(CropSelection.rotatePoint(selection.cropRect.left, selection.cropRect.bottom, rotation, selection.center.x, selection.center.y));
                    // Only in ratioMode 2 is the angle kept as selection.rotation, which onDraw
                    // and ACTION_UP use.
                    if (selection.ratioMode == 2) {
                        selection.rotation = angle;
                    }
                } else if (mode > 0) {
                    if (mode == 1) {
                        Log.d("sam.lee", "move");
                        // The delta is measured from the previous event rather than from
                        // ACTION_DOWN, so each event moves the corners by the latest step only.
                        float dx = eventX - selection.lastX;
                        float dy = eventY - selection.lastY;
                        PointF topLeft = selection.topLeft;
                        float topLeftX = topLeft.x + dx;
                        float topLeftY = topLeft.y + dy;
                        PointF topRight = selection.topRight;
                        float topRightX = topRight.x + dx;
                        float topRightY = topRight.y + dy;
                        PointF bottomRight = selection.bottomRight;
                        float bottomRightX = bottomRight.x + dx;
                        float bottomRightY = bottomRight.y + dy;
                        PointF bottomLeft = selection.bottomLeft;
                        float bottomLeftX = bottomLeft.x + dx;
                        float bottomLeftY = bottomLeft.y + dy;
                        // Outside ratioMode 2 the candidate positions are discarded and the
                        // corners keep their places.
                        if (selection.ratioMode == 2) {
                            // only move along an axis while the center stays inside the image
                            float avgX = (topLeftX + topRightX + bottomRightX + bottomLeftX) / 4.0F;
                            float avgY = (topLeftY + topRightY + bottomRightY + bottomLeftY) / 4.0F;
                            // X and Y are accepted separately, so a drag past one image border
                            // still slides along the other axis. With maxWidth 500, a center at
                            // 499.5 exceeds 499 and the X step is rejected.
                            if (avgX >= 0.0F && avgX <= maxWidth - 1) {
                                topLeft.x = topLeftX;
                                topRight.x = topRightX;
                                bottomRight.x = bottomRightX;
                                bottomLeft.x = bottomLeftX;
                            }
                            if (avgY >= 0.0F && avgY <= maxHeight - 1) {
                                topLeft.y = topLeftY;
                                topRight.y = topRightY;
                                bottomRight.y = bottomRightY;
                                bottomLeft.y = bottomLeftY;
                            }
                        }
                        RectF cropRect = selection.cropRect;
                        // The width and height are stored as inclusive spans, and the -1.0F
                        // further down cancels the +1.0F, so the rectangle size is kept exactly.
                        float rectWidth = cropRect.right - cropRect.left + 1.0F;
                        float rectHeight = cropRect.bottom - cropRect.top + 1.0F;
                        RectF bounds = new RectF();
                        bounds.left = Math.min(bottomLeft.x, Math.min(bottomRight.x, Math.min(topLeft.x, topRight.x)));
                        bounds.right = Math.max(selection.bottomLeft.x, Math.max(selection.bottomRight.x, Math.max(selection.topLeft.x, selection.topRight.x)));
                        bounds.top = Math.min(selection.bottomLeft.y, Math.min(selection.bottomRight.y, Math.min(selection.topLeft.y, selection.topRight.y)));
                        bounds.bottom = Math.max(selection.bottomLeft.y, Math.max(selection.bottomRight.y, Math.max(selection.topLeft.y, selection.topRight.y)));
                        // For a rotated rectangle, the middle of its corners' bounding box is the
                        // rectangle's own center, so this becomes the new pivot.
                        float centerX = (bounds.left + bounds.right) / 2.0F;
                        selection.center.x = centerX;
                        float centerY = (bounds.top + bounds.bottom) / 2.0F;
                        selection.center.y = centerY;
                        // rotate the top-left corner back to get the unrotated rect origin
                        PointF corner = selection.topLeft;
                        // Undoing the rotation on the top-left corner about the new center gives
                        // the unrotated origin. At rotation 0, a top-left of (10.4, 20.6) with
                        // center (60, 70) gives offsets that round to -50 and -49, so the origin
                        // is (10, 21).
                        int angle = -selection.rotation;
                        PointF origin = new PointF();
                        double radians = (float) Math.toRadians(angle);
                        double cos = Math.cos(radians);
                        double sin = Math.sin(radians);
                        double relX = corner.x - centerX;
                        double relY = corner.y - centerY;
                        // The offsets are rounded to whole pixels before the center is added back,
                        // so origin.x and origin.y can carry the center's fractions.
                        origin.x = (int) Math.round(relX * cos - relY * sin);
                        origin.y = (int) Math.round(relY * cos + relX * sin);
                        origin.x = origin.x + centerX;
                        origin.y = origin.y + centerY;
                        cropRect.left = origin.x;
                        cropRect.top = origin.y;
                        cropRect.right = origin.x + rectWidth - 1.0F;
                        cropRect.bottom = origin.y + rectHeight - 1.0F;
                    } else if (mode >= 2 && mode <= 8) {
                        // Edge and corner modes leave the resize and its clamping to the
                        // selection, given the current touch, the image limits and which handle is
                        // dragged.
                        selection.resize(eventX, eventY, maxWidth, maxHeight, mode);
                    }
                }
                // Updating the last position after every mode keeps the next move delta relative
                // to this event.
                selection.lastX = eventX;
                selection.lastY = eventY;
                break;
            }
            case MotionEvent.ACTION_UP:
                if (selection.mode != 9) {
                    if (selection.mode == 1) {
                        // After a move in ratioMode 2, the corners are rebuilt from the shifted
                        // cropRect, the stored rotation and the center, so they again match the
                        // rectangle exactly.
                        if (selection.ratioMode == 2) {
                            selection.topLeft.set(selection.rotatePoint(selection.cropRect.left, selection.cropRect.top, selection.rotation, selection.center.x, selection.center.y));
                            selection.topRight.set(selection.rotatePoint(selection.cropRect.right, selection.cropRect.top, selection.rotation, selection.center.x, selection.center.y));
                            selection.bottomRight.set(selection.rotatePoint(selection.cropRect.right, selection.cropRect.bottom, selection.rotation, selection.center.x, selection.center.y));
                            selection.bottomLeft.set(selection.rotatePoint(selection.cropRect.left, selection.cropRect.bottom, selection.rotation, selection.center.x, selection.center.y));
                        }
                    } else if (selection.mode > 0 && selection.ratioMode == 2) {
                        // After a resize in ratioMode 2, the corners are rebuilt and the center is
                        // re-derived from their bounding box, because resizing can shift the
                        // middle of the rectangle.
                        selection.topLeft.set(selection.rotatePoint(selection.cropRect.left, selection.cropRect.top, selection.rotation, selection.center.x, selection.center.y));
                        selection.topRight.set(selection.rotatePoint(selection.cropRect.right, selection.cropRect.top, selection.rotation, selection.center.x, selection.center.y));
                        selection.bottomRight.set(selection.rotatePoint(selection.cropRect.right, selection.cropRect.bottom, selection.rotation, selection.center.x, selection.center.y));
                        selection.bottomLeft.set(selection.rotatePoint(selection.cropRect.left, selection.cropRect.bottom, selection.rotation, selection.center.x, selection.center.y));

                        RectF Rnew = new RectF();
                        Rnew.left = Math.min(selection.bottomLeft.x, Math.min(selection.bottomRight.x, Math.min(selection.topLeft.x, selection.topRight.x)));
                        Rnew.right = Math.max(selection.bottomLeft.x, Math.max(selection.bottomRight.x, Math.max(selection.topLeft.x, selection.topRight.x)));
                        Rnew.top = Math.min(selection.bottomLeft.y, Math.min(selection.bottomRight.y, Math.min(selection.topLeft.y, selection.topRight.y)));
                        Rnew.bottom = Math.max(selection.bottomLeft.y, Math.max(selection.bottomRight.y, Math.max(selection.topLeft.y, selection.topRight.y)));
                        selection.center.x = (float) ((Rnew.left + Rnew.right) / 2.0f);
                        selection.center.y = (float) ((Rnew.top + Rnew.bottom) / 2.0f);
                    }
                } else if (selection.ratioMode == 2) {
                    // Ending a rotation in ratioMode 2 rebuilds the corners from the stored int
                    // rotation, aligning them with what onDraw shows.
                    selection.topLeft.set(selection.rotatePoint(selection.cropRect.left, selection.cropRect.top, selection.rotation, selection.center.x, selection.center.y));
                    selection.topRight.set(selection.rotatePoint(selection.cropRect.right, selection.cropRect.top, selection.rotation, selection.center.x, selection.center.y));
                    selection.bottomRight.set(selection.rotatePoint(selection.cropRect.right, selection.cropRect.bottom, selection.rotation, selection.center.x, selection.center.y));
                    selection.bottomLeft.set(selection.rotatePoint(selection.cropRect.left, selection.cropRect.bottom, selection.rotation, selection.center.x, selection.center.y));
                }
                // Resetting the mode means a MOVE arriving without a new DOWN changes nothing.
                selection.mode = 0;
                // This test uses the raw view coordinates of the lift point against getCropRect.
                if (selection.getCropRect().contains(ev.getX(), ev.getY())) {
                    handlesVisible = true;
                } else {
                    handlesVisible = false;
                }
                break;
        }
        // Every event triggers a redraw, and returning true consumes the gesture so that later
        // MOVE and UP events keep arriving.
        invalidate ();
        return true;
    }


}
