package app.crop.view;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * The area a CropView's photo lives in: the view size, and the photo's starting rect (its own size,
 * shrunk to fit if larger, centred). Touches and drawing share the view's coordinates, so the
 * origin is 0, 0.
 */
public class ImageBounds {
    public Bitmap bitmap;
    public Rect rect = new Rect();
    public int width;
    public int height;

    public ImageBounds(Bitmap bitmap, int width, int height) {
        this.bitmap = bitmap;
        this.width = width;
        this.height = height;
        int w = bitmap == null ? 0 : bitmap.getWidth();
        int h = bitmap == null ? 0 : bitmap.getHeight();
        // The scale never exceeds 1, so smaller bitmaps keep their size. Math.max(…, 1) avoids
        // dividing by zero for a null or empty bitmap. A 2000x1000 bitmap in a 1000x1000 view gets
        // 0.5, which gives a rect 1000 by 500 with its top at 250.
        float scale = Math.min(1f, Math.min((float) width / Math.max(w, 1), (float) height / Math.max(h, 1)));
        w = (int) (w * scale);
        h = (int) (h * scale);
        rect.set((width - w) / 2, (height - h) / 2, (width - w) / 2 + w, (height - h) / 2 + h);
    }

    public float getX() {
        return 0;
    }

    public float getY() {
        return 0;
    }
}
