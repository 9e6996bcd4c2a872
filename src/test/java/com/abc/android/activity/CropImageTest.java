/*
 * Robolectric tests of the CropImage screen. start() hands it a two-colour picture file with a 2:1
 * aspect and the circleCrop extra, then checks the saved crop's size, corner and colours, and that
 * cancel returns no result. The static helpers picture, drag and rendered are also used by
 * EraserActivityTest.
 */
package com.abc.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import appwala.personal.whatsappstickermaker.R;
import appwala.personal.whatsappstickermaker.simplecropimage.CropImage;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropImageTest {

    /** A 100x100 PNG: the left half (0..49) in left, the right half in right. */
    static File picture(int left, int right) throws Exception {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(right);
        // Paints columns 0 to 49 over the right colour already filled in.
        for (int x = 0; x < 50; x++) for (int y = 0; y < 100; y++) b.setPixel(x, y, left);
        // Every call writes the same cache file, overwriting the last picture.
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    /**
     * A gesture of three events, all at time 0: down, one move straight to the end point, and up,
     * with no points in between.
     */
    static void drag(View view, float x, float y, float toX, float toY) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    static int rendered(View view, int x, int y) {
        // The bitmap is sized from the layout params, so the view must have explicit positive
        // pixel sizes there; MATCH_PARENT or WRAP_CONTENT would give createBitmap a negative size.
        Bitmap b = Bitmap.createBitmap(view.getLayoutParams().width, view.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b.getPixel(x, y);
    }

    private CropImage start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImage.class)
                .putExtra("image-path", picture(Color.RED, Color.BLUE).getPath())
                .putExtra("circleCrop", "true").putExtra("aspectX", 2).putExtra("aspectY", 1);
        return Robolectric.buildActivity(CropImage.class, intent).setup().get();
    }

    @Test
    public void saveReturnsACropOfTheAskedAspect() throws Exception {
        CropImage activity = start();
        activity.findViewById(R.id.crop_save).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap crop = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("image-path"));
        assertEquals(80, crop.getWidth());
        // 80x40 matches the requested 2:1 aspect.
        assertEquals(40, crop.getHeight());
        // The corner comes back fully transparent, while x 30 and x 50 keep the picture's red and
        // blue.
        assertEquals(0, Color.alpha(crop.getPixel(0, 0)));
        assertEquals(Color.RED, crop.getPixel(30, 20));
        assertEquals(Color.BLUE, crop.getPixel(50, 20));
    }

    @Test
    public void cancelReturnsNoResult() throws Exception {
        CropImage activity = start();
        // Cancelling sets RESULT_CANCELED with no result intent.
        activity.cancel(null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
