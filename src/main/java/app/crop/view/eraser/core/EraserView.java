package app.crop.view.eraser.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * Shows a picture centred in the drawing area and edits its transparency. Modes: 0 erase, 1 unerase
 * (paints the original back), 2 magic remove, 3 magic restore (a tap clears or restores the
 * connected region of the tapped colour), 4 position (drag the picture). Every pixel edit works on a
 * new copy of the image, so the history keeps the earlier images as they were.
 */
public class EraserView extends View {
    /**
     * One history step: the picture, the original it unerases from, and its position. The bitmaps
     * are held by reference.
     */
    private static final class State {
        final Bitmap image, source;
        final float x, y;

        State(Bitmap image, Bitmap source, float x, float y) {
            this.image = image;
            this.source = source;
            this.x = x;
            this.y = y;
        }
    }

    /**
     * magicBase is the image before the last magic tap, kept so the threshold can be re-applied to
     * it. It is null after any other edit, undo or redo.
     */
    private Bitmap image, source, magicBase;
    private float imageX, imageY, lastX, lastY;
    /**
     * brushSize and magicX/magicY are in bitmap pixels. threshold becomes a per-channel tolerance
     * in magic.
     */
    private int mode = 0, brushSize = 40, threshold = 0, magicX, magicY;
    private Canvas canvas;
    private Paint brush;
    private final ArrayList<State> undos = new ArrayList<>(), redos = new ArrayList<>();

    public EraserView(Context context, Bitmap bitmap, int bitmapWidth, int bitmapHeight, int viewWidth, int viewHeight) {
        super(context);
        // Scaling first lets touches, offsets and pixels map one to one.
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, true);
        // An ARGB_8888 copy has an alpha channel to erase. It is immutable, so a stroke copies the
        // image before drawing on it.
        source = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        image = source;
        // Centres the picture; an 800 px bitmap in a 1080 px view starts at 140.
        imageX = (viewWidth - bitmapWidth) / 2f;
        imageY = (viewHeight - bitmapHeight) / 2f;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public void setBrushSize(int size) {
        brushSize = size;
    }

    public void setMagicThreshold(int threshold) {
        this.threshold = threshold;
    }

    /** Re-runs the last magic tap as a removal with the current threshold, replacing its result. */
    public void applyMagicRemove() {
        // No history entry is added, because the tap's own push already covers the result being
        // replaced.
        if (magicBase != null) {
            image = magic(magicBase, false);
            invalidate();
        }
    }

    public void applyMagicRestore() {
        if (magicBase != null) {
            image = magic(magicBase, true);
            invalidate();
        }
    }

    public boolean canUndo() {
        return !undos.isEmpty();
    }

    public boolean canRedo() {
        return !redos.isEmpty();
    }

    public void undo() {
        if (canUndo()) {
            // The current state goes onto the other stack first, so undo and redo can swap back
            // and forth.
            redos.add(current());
            restore(undos.remove(undos.size() - 1));
        }
    }

    public void redo() {
        if (canRedo()) {
            undos.add(current());
            restore(redos.remove(redos.size() - 1));
        }
    }

    /** Flips the picture and its original horizontally. */
    public void mirror() {
        // Saved before flipping, so undo returns the unflipped pair. The original is flipped too,
        // so unerase still paints from the matching place.
        push();
        Matrix flip = new Matrix();
        flip.setScale(-1, 1);
        image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), flip, false);
        source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), flip, false);
        invalidate();
        notifyHost();
    }

    /** Writes the edited picture as a PNG with alpha and returns its path, or null on failure. */
    public String saveResult(Context context) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Transparent Sticker Maker");
        dir.mkdirs();
        // The name comes from the current millisecond. Two saves in the same millisecond write to
        // the same file.
        File file = new File(dir, System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(image, imageX, imageY, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Subtracting the picture's offset turns view coordinates into bitmap pixels.
        float x = event.getX() - imageX, y = event.getY() - imageY;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (mode == 2 || mode == 3) {
                    // Taps outside the picture are consumed without an edit or history entry,
                    // because the fill needs a seed pixel inside.
                    if (x < 0 || y < 0 || x >= image.getWidth() || y >= image.getHeight()) {
                        return true;
                    }
                    push();
                    magicBase = image;
                    magicX = (int) x;
                    magicY = (int) y;
                    image = magic(magicBase, mode == 3);
                    notifyHost();
                } else {
                    // Brush and position gestures record history at touch-down, so one gesture is
                    // one undo step.
                    push();
                    if (mode != 4) {
                        // Drawing goes onto a mutable copy, so the image stored in history is left
                        // as it was.
                        image = image.copy(Bitmap.Config.ARGB_8888, true);
                        canvas = new Canvas(image);
                        brush = new Paint(Paint.ANTI_ALIAS_FLAG);
                        brush.setStyle(Paint.Style.STROKE);
                        brush.setStrokeCap(Paint.Cap.ROUND);
                        brush.setStrokeJoin(Paint.Join.ROUND);
                        brush.setStrokeWidth(brushSize);
                        if (mode == 1) {
                            // The shader reads the original at the same bitmap coordinates, and
                            // SRC replaces alpha instead of blending. This puts the original
                            // pixels back.
                            brush.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                            brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
                        } else {
                            brush.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                        }
                        // Marks a tap that never moves.
                        canvas.drawPoint(x, y, brush);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 4) {
                    // lastX and lastY stay at the grabbed point in picture coordinates, so each
                    // move shifts the picture by the finger's screen movement. A 10 px move right
                    // adds 10 to imageX.
                    imageX += x - lastX;
                    imageY += y - lastY;
                    x = lastX;
                    y = lastY;
                } else if (mode < 2) {
                    // Modes 0 and 1 use the canvas and brush built at touch-down.
                    canvas.drawLine(lastX, lastY, x, y, brush);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Magic modes already notified the host at touch-down.
                if (mode < 2 || mode == 4) {
                    notifyHost();
                }
                break;
        }
        // Stored on every action, so the first move draws from the touch-down point.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    private State current() {
        return new State(image, source, imageX, imageY);
    }

    /** Records the state before an edit; a new edit ends any re-run of the last magic tap. */
    private void push() {
        undos.add(current());
        // After a new edit, the redo steps no longer follow from the current state.
        redos.clear();
        magicBase = null;
    }

    private void restore(State state) {
        image = state.image;
        source = state.source;
        imageX = state.x;
        imageY = state.y;
        // Ends any re-run of the last magic tap, so it cannot replace an undone or redone image.
        magicBase = null;
        invalidate();
    }

    /**
     * Flood-fills from the tapped point over the pixels whose channels differ from the tapped colour
     * by at most threshold percent, and clears them, or paints them back from the original when
     * restoring (the region is then measured on the original).
     */
    private Bitmap magic(Bitmap base, boolean restore) {
        // The tolerance is per channel on a 0..255 scale. A threshold of 10 gives 25, and 0
        // matches only the exact colour.
        int w = base.getWidth(), h = base.getHeight(), tolerance = threshold * 255 / 100;
        int[] pixels = new int[w * h], original = new int[w * h];
        base.getPixels(pixels, 0, w, 0, 0, w, h);
        // source must have at least base's width and height.
        source.getPixels(original, 0, w, 0, 0, w, h);
        int[] ref = restore ? original : pixels;
        int seed = ref[magicY * w + magicX];
        boolean[] seen = new boolean[w * h];
        // Each pixel is marked seen when it is queued, so it enters the queue at most once and w *
        // h slots are enough.
        int[] queue = new int[w * h];
        int head = 0, tail = 0;
        queue[tail++] = magicY * w + magicX;
        seen[queue[0]] = true;
        while (head < tail) {
            int p = queue[head++], px = p % w;
            int c = ref[p];
            // Alpha uses >>> 24 so it stays 0..255 and not negative. A pixel outside the tolerance
            // is left alone and does not spread the fill.
            if (Math.abs((c >>> 24) - (seed >>> 24)) > tolerance || Math.abs((c >> 16 & 255) - (seed >> 16 & 255)) > tolerance
                    || Math.abs((c >> 8 & 255) - (seed >> 8 & 255)) > tolerance || Math.abs((c & 255) - (seed & 255)) > tolerance) {
                continue;
            }
            pixels[p] = restore ? original[p] : 0;
            // Left and right neighbours become -1 at row ends so the fill does not wrap to the
            // next row. Up and down are dropped by the range check.
            int[] next = {px > 0 ? p - 1 : -1, px < w - 1 ? p + 1 : -1, p - w, p + w};
            for (int n : next) {
                if (n >= 0 && n < w * h && !seen[n]) {
                    seen[n] = true;
                    queue[tail++] = n;
                }
            }
        }
        // Returns a new bitmap and leaves base untouched, so magicBase can be filled again.
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** Refreshes the host's undo and redo buttons (EraserActivity and NoEraserActivity both have them). */
    private void notifyHost() {
        // getMethod finds only public methods with no parameters, so the host methods must have
        // that form.
        for (String name : new String[]{"updateUndoState", "updateRedoState"}) {
            try {
                getContext().getClass().getMethod(name).invoke(getContext());
            } catch (Exception e) {
                // a host without undo buttons
            }
        }
    }
}
