/*
 * Robolectric tests that drive EraserActivity end to end. pickAndCrop answers its document picker
 * with a generated picture, runs the real CropImage screen, and passes the crop back. The tests
 * then erase with drag gestures and read pixels back with rendered, both from CropImageTest.
 * Coordinates come from the activity's screenWidth, canvasHeight and bitmapWidth, with the cropped
 * image treated as centred in the eraser view. The tests cover undo, redo and unerase, replacing
 * an image, the PNG returned by Next, the editor route taken with no erase type, and magic erase
 * with its tolerance.
 */
package com.abc.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.abc.android.activity.CropImageTest.drag;
import static com.abc.android.activity.CropImageTest.picture;
import static com.abc.android.activity.CropImageTest.rendered;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import appwala.personal.whatsappstickermaker.R;
import appwala.personal.whatsappstickermaker.simplecropimage.CropImage;
import team.uptech.motionviews.ui.MainActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraserActivityTest {

    /** Answers the activity's picker with the file, runs the real crop screen and hands its result back. */
    static void pickAndCrop(Activity activity, File file) {
        ShadowActivity shadow = shadowOf(activity);
        // Both requests must be pending in this order: first the picker, then the crop screen the
        // activity starts once it receives the picked URI.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        CropImage cropImage = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        cropImage.findViewById(R.id.crop_save).performClick();
        shadow.receiveResult(crop.intent, shadowOf(cropImage).getResultCode(), shadowOf(cropImage).getResultIntent());
    }

    private EraserActivity croppedEraser(int left, int right, String eraseType) throws Exception {
        // The extra key is used as it stands; "addnew" makes Next return the PNG directly, and
        // null sends it through the editor.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EraserActivity.class).putExtra("errasetype", eraseType);
        EraserActivity activity = Robolectric.buildActivity(EraserActivity.class, intent).setup().get();
        pickAndCrop(activity, picture(left, right));
        return activity;
    }

    @Test
    public void eraseStrokeClearsPixelsAndUndoBringsThemBack() throws Exception {
        EraserActivity activity = croppedEraser(Color.RED, Color.RED, "addnew");
        int cx = activity.screenWidth / 2, cy = activity.canvasHeight / 2;
        assertEquals(Color.RED, rendered(activity.eraserView, cx, cy));

        // A horizontal stroke through the centre clears that pixel and turns on undo.
        drag(activity.eraserView, cx - 10, cy, cx + 10, cy);
        assertEquals(0, Color.alpha(rendered(activity.eraserView, cx, cy)));
        assertTrue(activity.undoButton.isEnabled());

        activity.undoButton.performClick();
        assertEquals(Color.RED, rendered(activity.eraserView, cx, cy));
        // One undo empties the history, so undo turns off and redo turns on.
        assertFalse(activity.undoButton.isEnabled());
        assertTrue(activity.redoButton.isEnabled());

        // Switches to unerase and redoes the erase, and then a tap at the centre paints the red
        // back.
        activity.findViewById(R.id.unerase_sub_button).performClick();
        activity.redoButton.performClick();
        drag(activity.eraserView, cx, cy, cx, cy);
        assertEquals(Color.RED, rendered(activity.eraserView, cx, cy));
    }

    @Test
    public void cancelledPickIsSkippedAndANewImageReplacesTheOldOne() throws Exception {
        EraserActivity activity = Robolectric.buildActivity(EraserActivity.class).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled pick starts no crop screen; newimage then asks for another pick.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, new Intent());
        activity.newimage(null);
        pickAndCrop(activity, picture(Color.RED, Color.RED));
        activity.newimage(null);
        pickAndCrop(activity, picture(Color.BLUE, Color.BLUE));
        // After two images, the layout holds only the current eraser view, so the earlier view was
        // removed.
        assertEquals(1, activity.mainLayout.getChildCount());
        assertSame(activity.eraserView, activity.mainLayout.getChildAt(0));
    }

    @Test
    public void nextReturnsPngWithErasedPixelsTransparent() throws Exception {
        EraserActivity activity = croppedEraser(Color.RED, Color.RED, "addnew");
        int cx = activity.screenWidth / 2, cy = activity.canvasHeight / 2;
        // A stroke from the centre down 10 pixels.
        drag(activity.eraserView, cx, cy, cx, cy + 10);

        activity.nextButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap sticker = BitmapFactory.decodeFile(shadowOf(activity).getResultIntent().getStringExtra("STICKER_PATH"));
        // The returned PNG is as wide as the image in the eraser view.
        assertEquals(activity.bitmapWidth, sticker.getWidth());
        int x = sticker.getWidth() / 2, y = sticker.getHeight() / 2;
        assertEquals(0, Color.alpha(sticker.getPixel(x, y)));
        // The centre is erased, a point a third of the way down is still red, and the corner is
        // transparent.
        assertEquals(Color.RED, sticker.getPixel(x, y / 3));
        assertEquals(0, Color.alpha(sticker.getPixel(0, 0)));
    }

    @Test
    public void nextWithoutEraseTypeGoesThroughTheEditorAndPassesItsStickerBack() throws Exception {
        EraserActivity activity = croppedEraser(Color.RED, Color.RED, null);
        activity.nextButton.performClick();
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MainActivity.class.getName(), editor.intent.getComponent().getClassName());
        // With no erase type, Next starts the editor with a file of the same width as imagePath.
        assertEquals(activity.bitmapWidth, BitmapFactory.decodeFile(editor.intent.getStringExtra("imagePath")).getWidth());

        // The editor's STICKER_PATH is passed on unchanged and the activity finishes.
        shadowOf(activity).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("STICKER_PATH", "/sticker.png"));
        assertTrue(activity.isFinishing());
        assertEquals("/sticker.png", shadowOf(activity).getResultIntent().getStringExtra("STICKER_PATH"));
    }

    @Test
    public void magicTapClearsTheColourAndNewToleranceRerunsIt() throws Exception {
        // The two halves differ by 20 in red.
        EraserActivity activity = croppedEraser(Color.rgb(255, 0, 0), Color.rgb(235, 0, 0), "addnew");
        activity.magicButton.performClick();
        // left and right lie a quarter of the image width either side of the centre, inside each
        // half.
        int y = activity.canvasHeight / 2, left = activity.screenWidth / 2 - activity.bitmapWidth / 4;
        int right = activity.screenWidth / 2 + activity.bitmapWidth / 4;
        // A magic tap on the left clears its colour, while the right half stays.
        drag(activity.eraserView, left, y, left, y);
        assertEquals(0, Color.alpha(rendered(activity.eraserView, left, y)));
        assertEquals(Color.rgb(235, 0, 0), rendered(activity.eraserView, right, y));

        SeekBar seekBar = activity.findViewById(R.id.magic_seekbar);
        seekBar.setProgress(10);
        // Stopping the seek bar reruns the magic erase with the new tolerance, and now the right
        // half is cleared too.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(0, Color.alpha(rendered(activity.eraserView, right, y)));

        // In magic restore mode a tap brings back the right half, and the left half stays cleared.
        activity.findViewById(R.id.magic_restore_button).performClick();
        drag(activity.eraserView, right, y, right, y);
        assertEquals(Color.rgb(235, 0, 0), rendered(activity.eraserView, right, y));
        assertEquals(0, Color.alpha(rendered(activity.eraserView, left, y)));
    }
}
