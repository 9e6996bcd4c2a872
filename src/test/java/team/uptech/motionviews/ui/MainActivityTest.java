/*
 * Exercises the sticker editor screen through its visible controls: launching with an image, then
 * adding and editing text, bold, colour, shadow, stroke, line spacing, texture, delete and save.
 * The helpers find views by type and exact text with a depth-first search, click them, press
 * dialog buttons, and idle the main looper after each action so posted work runs before the
 * checks. The text checks read the selected text sticker's config, paint and rendered textBitmap,
 * and the save test decodes the PNG named in the result.
 */
package team.uptech.motionviews.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import app.sticker.model.StickerConfig;
import app.text.style.ImageFilterProcessor;
import app.text.style.TextStickerStyle;
import appwala.personal.whatsappstickermaker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Idling runs the tasks the screen posts during setup before any test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        // A non-null text makes the code cast root to TextView, so text may be given only when
        // type is TextView or a subclass. A null text matches the first view of the type.
        if (type.isInstance(root) && (text == null || text.equals(((TextView) root).getText().toString()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                // Children are searched in order and depth first, so the first match in tree order
                // wins; null means no match anywhere.
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void click(Activity activity, String label) {
        // The label must match exactly. If nothing matches, find returns null and the click fails
        // with an exception.
        find(activity.getWindow().getDecorView(), TextView.class, label).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(Dialog dialog, int which) {
        // Both the platform AlertDialog and the AppCompat one are handled; any other dialog type
        // fails the cast.
        View button = dialog instanceof android.app.AlertDialog
                ? ((android.app.AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Adds the red "Hi" through the Text button and closes its edit dialog. */
    private static TextStickerStyle addText(MainActivity activity) {
        click(activity, "Text");
        // Dismissing, not confirming, leaves the sticker with its default text.
        ShadowDialog.getLatestDialog().dismiss();
        return activity.getSelectedTextEntity();
    }

    private static int inkPixels(Bitmap bitmap) {
        int n = 0;
        for (int x = 0; x < bitmap.getWidth(); x++)
            for (int y = 0; y < bitmap.getHeight(); y++)
                if (Color.alpha(bitmap.getPixel(x, y)) > 0) n++;
        return n;
    }

    @Test
    public void imagePathBecomesTheFirstImageSticker() throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getFilesDir(), "in.png");
        Bitmap source = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(png)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        MainActivity activity = start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("imagePath", png.getAbsolutePath()));

        // The picture from imagePath is the only entity, and it starts selected.
        assertEquals(1, activity.motionView.entities.size());
        assertTrue(activity.motionView.getSelectedEntity() instanceof ImageFilterProcessor);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, activity.textEditPanel.getVisibility());
    }

    @Test
    public void addTextThenEditRefusesEmptyInput() {
        // The null intent carries no imagePath, so the canvas starts with no picture.
        MainActivity activity = start(null);
        click(activity, "Text");
        TextStickerStyle text = activity.getSelectedTextEntity();
        StickerConfig config = (StickerConfig) text.config;
        assertEquals("Hi", config.text);
        assertEquals(0xFFFF0000, config.font.color);
        assertEquals("Nerik-normal", config.font.typeface);

        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class, null);
        // Empty entry must be refused: the field gets an error, the dialog stays open and the text
        // stays Hi.
        input.setText("");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertNotNull(input.getError());
        assertTrue(dialog.isShowing());
        assertEquals("Hi", config.text);

        input.setText("Hello");
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Hello", config.text);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void boldChangesTheRenderedTextAndColourDialogSetsTheColour() {
        MainActivity activity = start(null);
        TextStickerStyle text = addText(activity);
        int before = inkPixels(text.textBitmap);
        activity.findViewById(R.id.text_entity_bold).performClick();
        // Bold is checked only as a change in the count of inked pixels, not as a rise or a fall.
        assertNotEquals(before, inkPixels(text.textBitmap));

        activity.findViewById(R.id.text_entity_color_change).performClick();
        // Confirming the colour dialog without picking anything is expected to set magenta.
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.MAGENTA, ((StickerConfig) text.config).font.color);
    }

    @Test
    public void shadowButtonAgainAppliesAVisibleShadow() {
        MainActivity activity = start(null);
        TextStickerStyle text = addText(activity);
        click(activity, "Shadow");
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((SeekBar) dialog.findViewById(R.id.seekBar2)).setProgress(30);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        click(activity, "Shadow");
        // Grey is counted as visible pixels with equal channels and red below 200. Red text has
        // unequal channels, so any grey must come from the shadow.
        int grey = 0;
        for (int x = 0; x < text.textBitmap.getWidth(); x++)
            for (int y = 0; y < text.textBitmap.getHeight(); y++) {
                int p = text.textBitmap.getPixel(x, y);
                if (Color.alpha(p) > 0 && Color.red(p) < 200 && Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p)) grey++;
            }
        assertTrue(grey > 0);
    }

    @Test
    public void strokePopupOpensAtTheTextsStrokeWidth() {
        MainActivity activity = start(null);
        TextStickerStyle text = addText(activity);
        text.strokeWidth = 12;
        click(activity, "Stroke");
        // Opening the stroke popup must keep the width already set on the sticker rather than
        // reset it.
        assertEquals(12, text.strokeWidth);
    }

    @Test
    public void lineSpaceSpreadsTheLinesAndKeepsTheLetters() {
        MainActivity activity = start(null);
        click(activity, "Text");
        Dialog edit = ShadowDialog.getLatestDialog();
        find(edit.getWindow().getDecorView(), EditText.class, null).setText("Hello there my friends");
        press(edit, DialogInterface.BUTTON_POSITIVE);
        TextStickerStyle text = activity.getSelectedTextEntity();
        int height = text.textBitmap.getHeight();
        click(activity, "Line space");
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), SeekBar.class, null).setProgress(20);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        // Line spacing must grow the bitmap's height while letter spacing stays 0 and horizontal
        // scale stays 1, so the letters themselves are unchanged.
        assertTrue(text.textBitmap.getHeight() > height);
        assertEquals(0f, text.paint.getLetterSpacing(), 0f);
        assertEquals(1f, text.paint.getTextScaleX(), 0f);
    }

    @Test
    public void popupMenuAppliesATexture() {
        MainActivity activity = start(null);
        TextStickerStyle text = addText(activity);
        activity.findViewById(R.id.text_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = find(popup.getContentView(), ListView.class, null);
        // Row 3 of the popup's list is clicked with its own item id; afterwards the text paint
        // must carry a BitmapShader.
        list.performItemClick(null, 3, list.getItemIdAtPosition(3));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text.paint.getShader() instanceof BitmapShader);
    }

    @Test
    public void deleteRemovesTheStickerOnlyAfterTheConfirm() {
        MainActivity activity = start(null);
        addText(activity);
        click(activity, "Delete");
        // Before the confirm, the sticker is still on the canvas.
        assertEquals(1, activity.motionView.entities.size());
        press(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.motionView.entities.isEmpty());
        // Confirming removes the sticker and also clears the selection.
        assertEquals(null, activity.motionView.getSelectedEntity());
    }

    @Test
    public void saveReturnsAPngOfTheCanvas() throws Exception {
        MainActivity activity = start(null);
        addText(activity);
        click(activity, "Save");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra("STICKER_PATH");
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(path));
        // The saved PNG must have the canvas's width, a transparent pixel at (0, 0), and some ink
        // from the text sticker.
        assertEquals(activity.motionView.getWidth(), saved.getWidth());
        assertEquals(Color.TRANSPARENT, saved.getPixel(0, 0));
        assertTrue(inkPixels(saved) > 0);
    }
}
