/*
 * Drives the no-eraser crop screen under Robolectric. One test feeds a single picked picture
 * through the shared pick-and-crop helper and reads the finished result. The other answers the
 * screen's pick request first with a cancel and then with a two-item pick, and checks the layout
 * still holds one eraser view.
 */
package com.abc.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/**
 * Native graphics mode gives decoded bitmaps real pixels, which the colour asserts below depend
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoEraserActivityTest {

    @Test
    public void singlePickReturnsTheCrop() throws Exception {
        NoEraserActivity activity = Robolectric.buildActivity(NoEraserActivity.class).setup().get();
        EraserActivityTest.pickAndCrop(activity, CropImageTest.picture(Color.RED, Color.BLUE));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The crop is decoded from the path in the STICKER_PATH extra, so the asserts check what
        // reached the file.
        Bitmap crop = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("STICKER_PATH"));
        assertEquals(80, crop.getWidth());
        assertEquals(80, crop.getHeight());
        // In the 80-pixel-wide crop, x 20 lies in the left half and x 60 in the right, so red then
        // blue shows the colour order survived.
        assertEquals(Color.RED, crop.getPixel(20, 40));
        assertEquals(Color.BLUE, crop.getPixel(60, 40));
    }

    @Test
    public void cancelledPickIsSkippedAndAMultiPickKeepsOneEraser() throws Exception {
        NoEraserActivity activity = Robolectric.buildActivity(NoEraserActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // The cancel answers the same request that is answered with OK below, which shows that a
        // cancel leaves the screen ready for another pick.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, new Intent());
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(CropImageTest.picture(Color.RED, Color.RED)));
        clip.addItem(new ClipData.Item(Uri.fromFile(CropImageTest.picture(Color.BLUE, Color.BLUE))));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        assertEquals(1, activity.mainLayout.getChildCount());
        assertSame(activity.eraserView, activity.mainLayout.getChildAt(0));
    }
}
