/*
 * Robolectric tests with native graphics, so stickers really rasterize and pixels can be counted.
 * Text stickers are built by text() with a red bundled font and checked through count, which
 * tallies pixels of exactly one colour in textBitmap. Image stickers are checked for the grey
 * filter and for how the preview is fitted into the view.
 */
package app.text.style;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import app.editor.fonts.FontManager;
import app.sticker.model.Overlay;
import app.sticker.model.StickerConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerRenderTest {

    /**
     * The checks on the font make sure a real font is found and used, not the default, so the
     * pixel counts come from the bundled typeface.
     */
    static TextStickerStyle text(String label) {
        StickerConfig config = new StickerConfig();
        config.text = label;
        config.font.color = Color.RED;
        config.font.textSize = .175f;
        config.font.typeface = "Nerik-normal";
        FontManager fonts = new FontManager(RuntimeEnvironment.getApplication().getResources());
        assertTrue(fonts.fontNames.contains("Nerik-normal"));
        assertNotSame(Typeface.DEFAULT, fonts.getTypeface("Nerik-normal"));
        return new TextStickerStyle(config, 400, 600, fonts);
    }

    /**
     * Only exact matches count, so anti-aliased edge pixels are left out.
     */
    static int count(Bitmap b, int color) {
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        return (int) Arrays.stream(px).filter(p -> p == color).count();
    }

    @Test
    public void textRendersInItsColourAndBoldToggleThickensItUntilToggledBack() {
        TextStickerStyle sticker = text("Hi");
        int plain = count(sticker.textBitmap, Color.RED);
        // More than 100 red pixels shows the text was drawn at all.
        assertTrue(plain > 100);
        sticker.toggleBold();
        sticker.render(false);
        int bold = count(sticker.textBitmap, Color.RED);
        assertTrue(bold > plain);
        sticker.toggleBold();
        sticker.render(false);
        // Toggling bold back returns exactly the plain count, so bold state is fully undone.
        assertEquals(plain, count(sticker.textBitmap, Color.RED));
    }

    @Test
    public void oneLetterCurvedTextDraws() {
        TextStickerStyle sticker = text("A");
        // A single letter is the edge case for the curved layout.
        sticker.curved = true;
        sticker.render(false);
        assertTrue(count(sticker.textBitmap, Color.RED) > 50);
    }

    @Test
    public void grayFilterGraysTheImageAndRedrawKeepsItsSize() {
        int[] red = new int[100 * 100];
        Arrays.fill(red, Color.rgb(200, 40, 40));
        // Immutable and already 80% of the view width: createScaledBitmap hands back this object.
        Bitmap source = Bitmap.createBitmap(red, 100, 100, Bitmap.Config.ARGB_8888);
        // A view width of 125 makes 80% equal to the 100-pixel source width.
        ImageFilterProcessor image = new ImageFilterProcessor(new Overlay(), source, 125, 200);
        assertFalse(image.thumbnail.isRecycled() || image.scaledBitmap.isRecycled());
        image.previewBitmap = image.applyColorFilter(image.scaledBitmap, "Gray");
        image.redraw(true, RuntimeEnvironment.getApplication());
        int p = image.currentBitmap.getPixel(62, 100);
        assertEquals(255, Color.alpha(p));
        // The pixel is opaque and grey (equal channels) and brighter than 40, the source's
        // smallest channel.
        assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p) && Color.red(p) > 40);
        // Redrawing after the filter keeps the scale at 1.
        assertEquals(1f, image.scale, 0.001f);
    }

    @Test
    public void imagePreviewFitsWithinEightyPercentOfTheView() {
        Bitmap portrait = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        // 100x200 in a 400x200 view: 80% of the height, 160, is the limit, so the scale is 0.8 and
        // the result is 80x160.
        ImageFilterProcessor wide = new ImageFilterProcessor(new Overlay(), portrait, 400, 200);
        assertEquals(80, wide.previewBitmap.getWidth());
        assertEquals(160, wide.previewBitmap.getHeight());
        Bitmap landscape = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        ImageFilterProcessor wider = new ImageFilterProcessor(new Overlay(), landscape, 800, 300);
        // 400x300 in an 800x300 view: the height limit is again 80%, 0.8 × 300 = 240.
        assertEquals(240, wider.previewBitmap.getHeight());
    }
}
