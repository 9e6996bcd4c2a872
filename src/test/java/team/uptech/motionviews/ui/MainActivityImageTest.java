/*
 * Checks the sticker editor's image tools against a known 400 by 200 test PNG whose halves and top
 * band have fixed colours. The start helper launches the screen with that PNG as imagePath. Every
 * action goes through click or answer, which idle the main looper so that posted work finishes
 * before any pixel is read. Pixels come either from the selected image's canvas bitmap through at,
 * compared per channel by near, or from a full draw of the motion view.
 */
package team.uptech.motionviews.ui;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;

import app.text.style.ImageFilterProcessor;
import appwala.personal.whatsappstickermaker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityImageTest {
    static final int LEFT = Color.rgb(240, 160, 60), RIGHT = Color.rgb(40, 60, 200);

    /** A 400x200 PNG: LEFT on the left half, RIGHT on the right half, a black band on the top tenth. */
    static String png(String name, int color) throws Exception {
        Bitmap b = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        // The whole bitmap starts as color. The next two draws cover the right half with RIGHT and
        // the top 20 rows with black, so only the left half below row 20 keeps color.
        b.eraseColor(color);
        Paint paint = new Paint();
        paint.setColor(RIGHT);
        new Canvas(b).drawRect(200, 0, 400, 200, paint);
        paint.setColor(Color.BLACK);
        new Canvas(b).drawRect(0, 0, 400, 20, paint);
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f.getAbsolutePath();
    }

    static MainActivity start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent.putExtra("imagePath", png("in.png", LEFT))).setup().get();
        // Running the queued main-looper tasks lets the work the screen posts during setup finish
        // before a test reads views or pixels.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the button labelled {@code label}, then answers the screen it started as Android would. */
    static void answer(MainActivity activity, String label, Intent data) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches any text that contains the label, ignoring case, so the first
        // match in tree order is the one clicked.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        click(found.get(0));
        ShadowActivity shadow = shadowOf(activity);
        // The request that the click just started is answered as Android would answer it, and the
        // looper is then idled so the screen handles the result.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, RESULT_OK, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The canvas pixel of the selected image at fractions of its picture's width and height. */
    static int at(MainActivity activity, float fx, float fy) {
        ImageFilterProcessor image = activity.getSelectedImageEntity();
        int w = image.previewBitmap.getWidth(), h = image.previewBitmap.getHeight();
        // The preview picture is centred in the view, so its left edge sits at (viewWidth - w) /
        // 2. With a 600-wide view and a 400-wide picture that is 100, and fx 0.25 then reads x
        // 200.
        return image.currentBitmap.getPixel((image.viewWidth - w) / 2 + (int) (fx * w), (image.viewHeight - h) / 2 + (int) (fy * h));
    }

    static void near(int expected, int actual) {
        // Shifts 0, 8, 16 and 24 pick out blue, green, red and alpha. Each byte may differ by up
        // to 3, and the failure message shows the actual colour in hex.
        for (int shift = 0; shift < 32; shift += 8) {
            assertEquals(Integer.toHexString(actual), expected >> shift & 0xFF, actual >> shift & 0xFF, 3);
        }
    }

    @Test
    public void eachFilterButtonChangesTheImageAsItsNameSays() throws Exception {
        MainActivity activity = start();
        // Every expected colour derives from LEFT itself: ddoBrightness is LEFT less 30 per
        // channel, and dhighlightImage is 255 minus each channel. Each filter is therefore
        // expected to act on the unfiltered picture, not on the previous filter's result.
        int[][] expected = {
                {R.id.dcreateContrast, Color.rgb(255, 215, 65)}, {R.id.ddoBrightness, Color.rgb(210, 130, 30)},
                {R.id.dhighlightImage, Color.rgb(15, 95, 195)}, {R.id.bit9, Color.rgb(255, 170, 0)},
                {R.id.bit10, Color.rgb(240, 160, 9)}, {R.id.bit11, RIGHT}, {R.id.bit13, Color.rgb(0, 160, 9)},
                {R.id.bit14, Color.rgb(240, 0, 9)}, {R.id.bit15, Color.rgb(0, 0, 69)}, {R.id.bit16, Color.WHITE}};
        for (int[] filter : expected) {
            click(activity.findViewById(filter[0]));
            // The fractions (0.25, 0.5) land in the middle of the left half, below the black band.
            near(filter[1], at(activity, .25f, .5f));
        }
        click(activity.findViewById(R.id.bit8));
        int gray = at(activity, .25f, .5f);
        assertTrue(Color.red(gray) == Color.green(gray) && Color.green(gray) == Color.blue(gray) && Color.red(gray) > 100);
        click(activity.findViewById(R.id.bit7));
        int sepia = at(activity, .25f, .5f);
        assertEquals(Color.red(sepia), Color.green(sepia));
        // Sepia here means red equal to green, with blue at about four fifths of red, within 2.
        assertEquals(Color.red(sepia) * .8f, Color.blue(sepia), 2);
        // Sharpen keeps flat areas and overshoots at the edge between the halves.
        click(activity.findViewById(R.id.bit6));
        near(LEFT, at(activity, .25f, .5f));
        int width = activity.getSelectedImageEntity().previewBitmap.getWidth(), bluest = 0;
        // Every column across the middle row is scanned, so the boundary between the halves is
        // included.
        for (int x = 0; x < width; x++) bluest = Math.max(bluest, Color.blue(at(activity, x / (float) width, .5f)));
        assertEquals(255, bluest);
    }

    @Test
    public void imageToolsShowWhileAnImageIsSelected() throws Exception {
        MainActivity activity = start();
        View tools = activity.findViewById(R.id.imageeffect);
        assertEquals(View.VISIBLE, tools.getVisibility());
        // addtext is called directly with a null view; afterwards the image tool panel must be
        // gone.
        activity.addtext(null);
        assertEquals(View.GONE, tools.getVisibility());
    }

    @Test
    public void previewPanelGivesEveryFilterButtonAPicture() throws Exception {
        MainActivity activity = start();
        click(activity.findViewById(R.id.iceffect));
        assertEquals(View.VISIBLE, activity.imageEditPanel.getVisibility());
        int[] filters = {R.id.dcreateContrast, R.id.ddoBrightness, R.id.bsmooth, R.id.bsharpen, R.id.dhighlightImage,
                R.id.bit6, R.id.bit7, R.id.bit8, R.id.bit9, R.id.bit10, R.id.bit11, R.id.bit12, R.id.bit13, R.id.bit14,
                R.id.bit15, R.id.bit16};
        for (int id : filters) assertTrue(activity.findViewById(id).getBackground() instanceof BitmapDrawable);
    }

    static int leftPixelsOnCanvas(MainActivity activity) {
        Bitmap canvas = Bitmap.createBitmap(activity.motionView.getWidth(), activity.motionView.getHeight(), Bitmap.Config.ARGB_8888);
        activity.motionView.draw(new Canvas(canvas));
        int n = 0;
        for (int x = 0; x < canvas.getWidth(); x++)
            for (int y = 0; y < canvas.getHeight(); y++) if (canvas.getPixel(x, y) == LEFT) n++;
        return n;
    }

    @Test
    public void sizeUpGrowsTheSticker() throws Exception {
        MainActivity activity = start();
        int before = leftPixelsOnCanvas(activity);
        click(activity.findViewById(R.id.icimageincrease));
        // At least 15 percent more solid area is required, so a redraw at the old size fails.
        assertTrue(leftPixelsOnCanvas(activity) > before * 1.15);
    }

    @Test
    public void flipMirrorsTheImageAndSurvivesARedraw() throws Exception {
        MainActivity activity = start();
        click(activity.findViewById(R.id.icflipx));
        click(activity.findViewById(R.id.icflipy));
        // After both flips, the left half reads RIGHT, and 98 percent of the way down it reads the
        // black band that was at the top.
        near(RIGHT, at(activity, .25f, .5f));
        near(Color.BLACK, at(activity, .25f, .98f));
        // Growing the sticker redraws it, and the same pixels must still show both flips.
        click(activity.findViewById(R.id.icimageincrease));
        near(RIGHT, at(activity, .25f, .5f));
        near(Color.BLACK, at(activity, .25f, .98f));
    }

    @Test
    public void tiltSliderTurnsTheImage() throws Exception {
        MainActivity activity = start();
        click(activity.findViewById(R.id.icrotate));
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Turned a quarter in its plane, the wide picture stands upright: its far left end is empty.
        ((SeekBar) popup.findViewById(R.id.seekBar3)).setProgress(360 + 90);
        assertEquals(0, Color.alpha(at(activity, .05f, .5f)));
        // Opened again, the popup keeps the tilt.
        click(popup.findViewById(R.id.dismiss));
        click(activity.findViewById(R.id.icrotate));
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Reopening the popup must not reset the image, so its far left is still empty.
        assertEquals(0, Color.alpha(at(activity, .05f, .5f)));
        ((SeekBar) popup.findViewById(R.id.seekBar3)).setProgress(360);
        // Progress 360 lays the picture flat again, so the slider's zero sits at 360, and 450
        // above meant 90 degrees.
        near(LEFT, at(activity, .05f, .5f));
        // The X and Y sliders tilt through android.graphics.Camera, which Robolectric leaves as identity.
    }

    @Test
    public void eachResultPutsOrReplacesAPictureOnTheCanvas() throws Exception {
        MainActivity activity = start();
        ClipData two = ClipData.newRawUri("", Uri.fromFile(new File(png("a.png", LEFT))));
        two.addItem(new ClipData.Item(Uri.fromFile(new File(png("b.png", LEFT)))));
        Intent picked = new Intent();
        picked.setClipData(two);
        answer(activity, "Image", picked);
        // The two picked files join the picture from launch, giving 3 entities.
        assertEquals(3, activity.motionView.entities.size());
        answer(activity, "Sticker", new Intent().putExtra("extra_sticker_id", R.drawable.em1));
        answer(activity, "My sticker", new Intent().putExtra("extra_sticker_id", R.drawable.em2));
        answer(activity, "Paint", new Intent().putExtra("PAINT_PATH", png("p.png", LEFT)));
        answer(activity, "Eraser", new Intent().putExtra("STICKER_PATH", png("e.png", LEFT)));
        // The four answers each add one entity, so 3 + 4 gives 7, and the selected entity must be
        // an image sticker.
        assertEquals(7, activity.motionView.entities.size());
        assertTrue(activity.motionView.getSelectedEntity() instanceof ImageFilterProcessor);

        // The filter result's imagepath names a PNG whose left half is green. It replaces the
        // selected image, so the count stays at 7 and the left half reads green.
        click(activity.findViewById(R.id.icfilter));
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, RESULT_OK,
                new Intent().putExtra("imagepath", png("edited.png", Color.GREEN)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, activity.motionView.entities.size());
        near(Color.GREEN, at(activity, .25f, .5f));
    }
}
