/*
 * Crop screen that decodes the picture at "image-path" and keeps the crop window in that picture's
 * own pixel coordinates. CropWindow scales the picture to fit the view, draws the window over it,
 * and turns touches back into picture pixels to move or resize the window. save cuts that region
 * out and can clip it to an oval before overwriting the same file as a PNG.
 */
package appwala.personal.whatsappstickermaker.simplecropimage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import appwala.personal.whatsappstickermaker.R;

import java.io.FileOutputStream;

/**
 * The crop screen. Reads "image-path", "aspectX"/"aspectY" (the crop window's aspect, free when
 * missing) and "circleCrop" (any String: the pixels outside the inscribed circle become
 * transparent). The window is dragged inside, and resized (aspect kept) from its bottom-right
 * corner. Save overwrites the file with the crop as a PNG and returns its "image-path"; cancel
 * returns no result.
 */
public class CropImage extends Activity {
    private Bitmap bitmap;
    private boolean circle;
    private final RectF crop = new RectF();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop_image);
        bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("image-path"));
        if (bitmap == null) {
            finish();
            return;
        }
        circle = getIntent().getStringExtra("circleCrop") != null;
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // With no extras the aspect is the picture's own w/h. For example, a 4000x3000 picture
        // gives aspect 4/3, and aspectX=1, aspectY=1 gives 1.
        float aspect = (float) getIntent().getIntExtra("aspectX", w) / getIntent().getIntExtra("aspectY", h);
        // Takes the widest window of this aspect that fits both sides, shrunk to 80%. At 4000x3000
        // with aspect 1 this is min(4000, 3000) * 0.8 = 2400, which gives crop (800, 300, 3200,
        // 2700).
        float cw = Math.min(w, h * aspect) * 0.8f;
        crop.set((w - cw) / 2, (h - cw / aspect) / 2, (w + cw) / 2, (h + cw / aspect) / 2);
        ((FrameLayout) findViewById(R.id.crop_area)).addView(new CropWindow(this));
    }

    public void save(View view) {
        // The crop is in picture pixels, so it is cut directly from the decoded bitmap, with each
        // edge truncated to an int.
        Bitmap out = Bitmap.createBitmap(bitmap, (int) crop.left, (int) crop.top, (int) crop.width(), (int) crop.height());
        if (circle) {
            Bitmap round = Bitmap.createBitmap(out.getWidth(), out.getHeight(), Bitmap.Config.ARGB_8888);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setShader(new BitmapShader(out, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            // The shader paints only inside the oval inscribed in the crop, which is a circle when
            // the crop is square. The corners of the new ARGB_8888 bitmap stay transparent.
            new Canvas(round).drawOval(0, 0, out.getWidth(), out.getHeight(), paint);
            out = round;
        }
        String path = getIntent().getStringExtra("image-path");
        // Writes over the input file itself; if writing fails, the caller gets RESULT_CANCELED.
        try (FileOutputStream stream = new FileOutputStream(path)) {
            out.compress(Bitmap.CompressFormat.PNG, 100, stream);
            setResult(RESULT_OK, new Intent().putExtra("image-path", path));
        } catch (Exception e) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    public void cancel(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /** Shows the picture fitted to the view with the crop window over it. */
    private class CropWindow extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float scale, left, top, lastX, lastY;
        private boolean resizing;

        CropWindow(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // These values are recomputed on every draw, and onTouchEvent reuses them to map
            // touches back to picture pixels.
            scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            left = (getWidth() - bitmap.getWidth() * scale) / 2;
            top = (getHeight() - bitmap.getHeight() * scale) / 2;
            RectF shown = new RectF(left, top, left + bitmap.getWidth() * scale, top + bitmap.getHeight() * scale);
            canvas.drawBitmap(bitmap, null, shown, null);
            RectF window = new RectF(left + crop.left * scale, top + crop.top * scale, left + crop.right * scale, top + crop.bottom * scale);
            Path outside = new Path();
            // With even-odd filling, the window's area lies inside both shapes and cancels out, so
            // only the picture outside the window is dimmed.
            outside.setFillType(Path.FillType.EVEN_ODD);
            outside.addRect(shown, Path.Direction.CW);
            if (circle) {
                outside.addOval(window, Path.Direction.CW);
            } else {
                outside.addRect(window, Path.Direction.CW);
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x99000000);
            canvas.drawPath(outside, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3);
            paint.setColor(Color.WHITE);
            canvas.drawRect(window, paint);
            // Marks the bottom-right corner, the only resize handle.
            canvas.drawCircle(window.right, window.bottom, 12, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Inverse of the mapping in onDraw, which turns view pixels into picture pixels.
            float x = (event.getX() - left) / scale, y = (event.getY() - top) / scale;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The distance is scaled back to view pixels, so the grab radius is 48 on screen
                // at any zoom.
                resizing = Math.hypot(x - crop.right, y - crop.bottom) * scale < 48;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (resizing) {
                    // The aspect comes from the current window, so resizing keeps it. Width is at
                    // least 32 picture pixels and is capped so the right edge stays within the
                    // picture width and the bottom within its height. For example, with a
                    // 4000x3000 picture, left 800, top 300 and aspect 1, the largest width is
                    // min(3200, 2700) = 2700.
                    float aspect = crop.width() / crop.height();
                    float w = Math.max(32, Math.min(x - crop.left, Math.min(bitmap.getWidth() - crop.left, (bitmap.getHeight() - crop.top) * aspect)));
                    crop.right = crop.left + w;
                    crop.bottom = crop.top + w / aspect;
                } else {
                    // The shift is clamped so the left edge stays at 0 or more and the right edge
                    // at the picture width or less; the next line does the same vertically.
                    float dx = Math.max(-crop.left, Math.min(x - lastX, bitmap.getWidth() - crop.right));
                    float dy = Math.max(-crop.top, Math.min(y - lastY, bitmap.getHeight() - crop.bottom));
                    crop.offset(dx, dy);
                }
                invalidate();
            }
            // These update on every event, including ACTION_DOWN, so the first move is measured
            // from the touch-down point.
            lastX = x;
            lastY = y;
            return true;
        }
    }
}
