/*
 * Robolectric tests, with native graphics so pixels are really drawn, that lay out custom text
 * views and a colour picker at fixed sizes, draw them into bitmaps and check which exact colours
 * appear. Each test builds a view, styles any text through big, draws it with render, then
 * inspects pixels through has, count or a direct scan.
 */
package team.uptech.motionviews.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextViewsDrawTest {

    /**
     * View.draw paints in the view's own coordinates, so left moves getLeft and getRight but not
     * where pixels land; the bitmap is 100 px wider than the view so that drawing past width shows
     * up instead of being cut off.
     */
    private static Bitmap render(View view, int left, int width, int height, int background) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(left, 0, left + width, height);
        Bitmap bitmap = Bitmap.createBitmap(width + 100, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(background);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void big(TextView view, String text) {
        // With no background drawable only the text is painted, and the large size gives glyphs
        // solid interiors that match a colour exactly, not just blended edges.
        view.setBackground(null);
        view.setText(text);
        view.setTextSize(80);
    }

    private static boolean has(Bitmap bitmap, int color) {
        return count(bitmap, color) > 0;
    }

    /**
     * Compares full ARGB values exactly, so antialiased edge pixels match no colour.
     */
    private static int count(Bitmap bitmap, int color) {
        int n = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) == color) n++;
            }
        }
        return n;
    }

    @Test
    public void strokedTextViewFillsThenStrokes() {
        StrokedTextView view = new StrokedTextView(RuntimeEnvironment.getApplication(), null);
        big(view, "HM");
        view.setTextColor(Color.RED);
        view.setStrokeColor(Color.BLUE);
        view.setStrokeWidth(6);
        Bitmap bitmap = render(view, 0, 400, 300, Color.WHITE);
        assertTrue(has(bitmap, Color.RED));
        assertTrue(has(bitmap, Color.BLUE));
    }

    @Test
    public void textViewOutlineDrawsBlackStrokeAndWhiteFill() {
        TextViewOutline view = new TextViewOutline(RuntimeEnvironment.getApplication(), null);
        big(view, "HM");
        view.setTextColor(Color.RED);
        // The grey background means white pixels can only come from the view, and red must not
        // appear even though it is set as the text colour.
        Bitmap bitmap = render(view, 0, 400, 300, Color.GRAY);
        assertTrue(has(bitmap, Color.BLACK));
        assertTrue(has(bitmap, Color.WHITE));
        assertFalse(has(bitmap, Color.RED));
    }

    @Test
    public void linedEditTextRulesLinesWithinItsPadding() {
        LinedEditText view = new LinedEditText(RuntimeEnvironment.getApplication(), null);
        view.setPadding(10, 10, 30, 10);
        // Placed at x=50 in its parent: lines must still end at width - paddingRight = 270.
        Bitmap bitmap = render(view, 50, 300, 200, Color.WHITE);
        // Finds the rightmost non-white pixel, extra columns included; lines measured from
        // getRight would end at 350 - 30 = 320 and fail the second check.
        int lastX = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) != Color.WHITE) lastX = Math.max(lastX, x);
            }
        }
        assertTrue("no line drawn", lastX > 200);
        assertTrue("line ends at " + lastX, lastX <= 270);
    }

    @Test
    public void linedEditTextFillsItsText() {
        TextView plain = new TextView(RuntimeEnvironment.getApplication(), null);
        LinedEditText lined = new LinedEditText(RuntimeEnvironment.getApplication(), null);
        for (TextView view : new TextView[]{plain, lined}) {
            big(view, "HM");
            view.setTextColor(Color.BLACK);
        }
        // Because of integer division, a plain count of 1000 black pixels requires more than 900
        // from the lined view.
        int filled = count(render(plain, 0, 400, 300, Color.WHITE), Color.BLACK);
        assertTrue(count(render(lined, 0, 400, 300, Color.WHITE), Color.BLACK) > filled * 9 / 10);
    }

    @Test
    public void colorPickerMadeInCodeShowsColorsSetAfterLayout() {
        VerticalSlideColorPicker view = new VerticalSlideColorPicker(RuntimeEnvironment.getApplication(), null, 0);
        // Rendered once first so that setColors comes after layout; with both colours blue, the
        // centre pixel must be pure blue on the second render.
        render(view, 0, 60, 300, Color.WHITE);
        view.setColors(new int[]{Color.BLUE, Color.BLUE});
        assertEquals(Color.BLUE, render(view, 0, 60, 300, Color.WHITE).getPixel(30, 150));
    }
}
