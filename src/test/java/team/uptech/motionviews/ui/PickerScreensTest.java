/*
 * Covers the smaller screens that hand a result back: the built-in sticker grid, the sticker
 * folder grid, the photo adjust screen, the sketch screen and the paint screen. Each test launches
 * one screen with Robolectric, works its views directly and reads the result intent, decoding any
 * saved picture to check pixels. The png helper writes small test pictures, withImage passes a
 * path as the imagepath extra, tap lays out a grid and clicks one item, and release moves a slider
 * the way a finished touch would.
 */
package team.uptech.motionviews.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import anupam.acrylic.EasyPaint;

import appwala.personal.whatsappstickermaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickerScreensTest {

    private static String png(File file, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        // Pixel (0, 0) is white, so the checks below read other pixels, such as (4, 4) or (1, 1).
        b.setPixel(0, 0, Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static Intent withImage(Class<?> cls, String path) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("imagepath", path);
    }

    private static void tap(RecyclerView rv, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        // The grid is measured and laid out at 480 by 800 by hand because view holders exist only
        // for laid-out items, so the tapped position must fall within that area.
        rv.measure(480, 800);
        rv.layout(0, 0, 480, 800);
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private static void release(SeekBar bar, int progress) {
        bar.setProgress(progress);
        // setProgress alone never calls onStopTrackingTouch, so the listener's release handling is
        // called by hand.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
    }

    @Test
    public void stickerTapReturnsDrawableId() {
        StMainActivity activity = Robolectric.buildActivity(StMainActivity.class).setup().get();
        tap((RecyclerView) activity.findViewById(R.id.stickers_recycler_view), 2);
        assertTrue(activity.isFinishing());
        // Position 2 in the grid is expected to return the em3 drawable id.
        assertEquals(R.drawable.em3, shadowOf(activity).getResultIntent().getIntExtra("extra_sticker_id", 0));
    }

    @Test
    public void stickerTapReturnsDrawableIdAfterRecreate() {
        // Recreating the activity first checks that the grid and its click handling still work on
        // the new instance.
        StMainActivity activity = Robolectric.buildActivity(StMainActivity.class).setup().recreate().get();
        tap((RecyclerView) activity.findViewById(R.id.stickers_recycler_view), 2);
        assertEquals(R.drawable.em3, shadowOf(activity).getResultIntent().getIntExtra("extra_sticker_id", 0));
    }

    @Test
    public void stickerFolderIsListedAndTapReturnsPath() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Stickers");
        String a = png(new File(dir, "a.png"), Color.RED);
        String b = png(new File(dir, "b.jpg"), Color.BLUE);
        // c.txt holds PNG data too, so the listing has to reject it by its name, not by its
        // content.
        png(new File(dir, "c.txt"), Color.GREEN);
        StickerSelectActivity activity = Robolectric.buildActivity(StickerSelectActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.stickers_recycler_view);
        List<String> listed = ((StickerSelectActivity.StickerAdapter) rv.getAdapter()).stickers;
        assertTrue(listed.contains(a) && listed.contains(b));
        assertFalse(listed.toString().contains("c.txt"));
        assertEquals(2, listed.size());
        // Tapping the entry for b must return its path as the extra_sticker_id string.
        tap(rv, listed.indexOf(b));
        assertEquals(b, shadowOf(activity).getResultIntent().getStringExtra("extra_sticker_id"));
    }

    @Test
    public void stickerFolderThatCannotBeMadeGivesEmptyGrid() throws Exception {
        // A plain file named Android at the storage root blocks the creation of the sticker folder
        // path beneath it.
        png(new File(Environment.getExternalStorageDirectory(), "Android"), Color.RED);
        // The static list is cleared first, so the grid count depends only on this launch.
        StickerSelectActivity.stickerPaths = null;
        StickerSelectActivity activity = Robolectric.buildActivity(StickerSelectActivity.class).setup().get();
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.stickers_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void brightnessSliderIsSavedByDone() throws Exception {
        String path = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "edit.png"), Color.rgb(200, 100, 50));
        ActivityPhotoEdit activity = Robolectric.buildActivity(ActivityPhotoEdit.class, withImage(ActivityPhotoEdit.class, path)).setup().get();
        release((SeekBar) activity.findViewById(R.id.sbBrightness), 155);
        ((ViewGroup) activity.findViewById(R.id.ShareTitleBar)).getChildAt(2).performClick();
        // Child 2 of the title bar saves. The result path equals the input path, so the edit
        // overwrites the file.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String saved = shadowOf(activity).getResultIntent().getStringExtra("imagepath");
        assertEquals(path, saved);
        // The expected (100, 0, 0) is the source (200, 100, 50) less 100 per channel, clamped at
        // 0, read away from the white corner.
        assertEquals(Color.rgb(100, 0, 0), BitmapFactory.decodeFile(saved).getPixel(4, 4));
    }

    @Test
    public void reloadDropsEditsForTheNextSlider() throws Exception {
        String path = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "reload.png"), Color.rgb(200, 100, 50));
        ActivityPhotoEdit activity = Robolectric.buildActivity(ActivityPhotoEdit.class, withImage(ActivityPhotoEdit.class, path)).setup().get();
        SeekBar saturation = activity.findViewById(R.id.sbSaturation);
        release((SeekBar) activity.findViewById(R.id.sbBrightness), 155);
        release(saturation, 256);
        ((ViewGroup) activity.findViewById(R.id.ShareTitleBar)).getChildAt(0).performClick();
        // After child 0 of the title bar is clicked, saturation 256 is applied again. The saved
        // pixel must equal the source, which shows that the earlier brightness edit was dropped
        // and that saturation 256 leaves this colour as it is.
        release(saturation, 256);
        ((ViewGroup) activity.findViewById(R.id.ShareTitleBar)).getChildAt(2).performClick();
        assertEquals(Color.rgb(200, 100, 50), BitmapFactory.decodeFile(path).getPixel(4, 4));
    }

    @Test
    public void sketchReturnsGreyPencilPicture() throws Exception {
        String path = png(new File(RuntimeEnvironment.getApplication().getCacheDir(), "sketch.png"), Color.RED);
        SktMainActivity activity = Robolectric.buildActivity(SktMainActivity.class, withImage(SktMainActivity.class, path)).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(0).performClick();
        String saved = shadowOf(activity).getResultIntent().getStringExtra("imagepath");
        assertEquals(path, saved);
        int p = BitmapFactory.decodeFile(saved).getPixel(1, 1);
        // A sketch of solid red must come back changed and grey, with equal channels below full
        // white.
        assertNotEquals(Color.RED, p);
        assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p) && Color.red(p) < 255);
    }

    @Test
    public void paintStrokeIsSavedOnTransparentBackground() {
        EasyPaint activity = Robolectric.buildActivity(EasyPaint.class).setup().get();
        ViewGroup tools = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // The first tool button is clicked before drawing; the pixel check on the result shows the
        // stroke comes out red.
        tools.getChildAt(0).performClick();
        long t = SystemClock.uptimeMillis();
        // Down, move and up along y 20, from x 10 to x 100, draw one horizontal stroke that
        // crosses (50, 20).
        activity.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 20, 0));
        activity.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 60, 20, 0));
        activity.paintView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 20, 0));
        tools.getChildAt(2).performClick();
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("PAINT_PATH"));
        assertEquals(Color.RED, saved.getPixel(50, 20));
        // Forty pixels below the stroke, the saved picture must be fully transparent, so no
        // background is painted.
        assertEquals(0, Color.alpha(saved.getPixel(50, 60)));
    }
}
