package com.abc.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoEraserActivityTest {

    @Test
    public void singlePickReturnsTheCrop() throws Exception {
        NoEraserActivity activity = Robolectric.buildActivity(NoEraserActivity.class).setup().get();
        EraserActivityTest.pickAndCrop(activity, CropImageTest.picture(Color.RED, Color.BLUE));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap crop = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("STICKER_PATH"));
        assertEquals(80, crop.getWidth());
        assertEquals(80, crop.getHeight());
        assertEquals(Color.RED, crop.getPixel(20, 40));
        assertEquals(Color.BLUE, crop.getPixel(60, 40));
    }
}
