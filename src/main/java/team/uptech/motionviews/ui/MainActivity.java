/*
 * Runs the sticker editor, whose canvas is a MotionView holding text stickers (TextStickerStyle)
 * and image stickers (ImageFilterProcessor). onCreate binds each toolbar button to a listener
 * object that receives this activity and works through its public fields. The tool methods here
 * fetch the selection with getSelectedTextEntity or getSelectedImageEntity, change it, call render
 * or redraw, and invalidate motionView. Other screens are started with request codes, and
 * onActivityResult turns their results into new entities, through LoadBitmapTask posted on
 * motionView or through addImageFromUri. savemotion draws the canvas into a PNG, hands its path
 * back to the caller and finishes.
 */
package team.uptech.motionviews.ui;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;

import anupam.acrylic.EasyPaint;

import app.editor.fonts.FontManager;
import app.editor.listeners.GreenColorClickListener;
import app.editor.listeners.RedColorClickListener;
import app.editor.listeners.BlueColorClickListener;
import app.editor.listeners.BinaryFilterClickListener;
import app.editor.listeners.BrightnessClickListener;
import app.editor.listeners.ColorBoostClickListener;
import app.editor.listeners.ImageSizeDecreaseClickListener;
import app.editor.listeners.BlurClickListener;
import app.editor.listeners.FlipXClickListener;
import app.editor.listeners.FlipYClickListener;
import app.editor.listeners.FontChangeClickListener;
import app.editor.listeners.FontSizeDecreaseClickListener;
import app.editor.listeners.FontSizeIncreaseClickListener;
import app.editor.listeners.GrayClickListener;
import app.editor.listeners.ImageSizeIncreaseClickListener;
import app.editor.listeners.NegativeClickListener;
import app.editor.listeners.OpenPhotoEditClickListener;
import app.editor.listeners.OpenSktEditorClickListener;
import app.editor.listeners.PopupMenuItemClickListener;
import app.editor.listeners.PosterizeClickListener;
import app.editor.listeners.PreviewAllFiltersClickListener;
import app.editor.listeners.ReverseClickListener;
import app.editor.listeners.RotateImageClickListener;
import app.editor.listeners.SepiaClickListener;
import app.editor.listeners.ShaderColorCancelListener;
import app.editor.listeners.ShaderColorOkListener;
import app.editor.listeners.ShadowDialogOkListener;
import app.editor.listeners.ShadowDxSeekBarListener;
import app.editor.listeners.ShadowDySeekBarListener;
import app.editor.listeners.ShadowRadiusSeekBarListener;
import app.editor.listeners.SharpenClickListener;
import app.editor.listeners.SharpenImageClickListener;
import app.editor.listeners.SmoothImageClickListener;
import app.editor.listeners.StickerResourceLoader;
import app.editor.listeners.StrokeColorCancelListener;
import app.editor.listeners.StrokeColorOkListener;
import app.editor.listeners.TextBoldClickListener;
import app.editor.listeners.TextColorChangeClickListener;
import app.editor.listeners.TextCurveClickListener;
import app.editor.listeners.TextDotClickListener;
import app.editor.listeners.TextEditClickListener;
import app.editor.listeners.TextMore2ClickListener;
import app.editor.listeners.TextMoreClickListener;
import app.editor.listeners.YellowClickListener;
import app.sticker.model.Overlay;
import app.sticker.model.StickerConfig;
import app.sticker.model.TextLabel;

import appwala.personal.whatsappstickermaker.R;

import com.abc.android.activity.EraserActivity;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.text.style.ImageFilterProcessor;
import app.text.style.StickerBase;
import app.text.style.TextStickerStyle;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;

import team.uptech.motionviews.widget.MotionView;

/**
 * Also the listener of the vertical color picker, whose picks become the selected text's color.
 */
public class MainActivity extends AppCompatActivity  implements VerticalSlideColorPicker.OnColorChangeListener  {



    /**
     * Default for the "extra_sticker_id" int extra; a result carrying 0 adds no sticker.
     */
    public static final int NO_SELECTION = 0;
    /**
     * Only shadowRadius starts at 5; shadowDx and shadowDy start at Java's default 0. The shadow
     * dialog seeds its bars from these fields.
     */
    public float shadowDx, shadowDy,shadowRadius = 5.f;

    public MotionView motionView;
    /**
     * effectPanel holds the image effect buttons and is visible only while an image entity is
     * selected.
     */
    public View textEditPanel,imageEditPanel,effectPanel;

    /**
     * Hidden in onCreate; its picks arrive in onColorChanged.
     */
    public VerticalSlideColorPicker colorPicker;
    public FontManager fontManager;
    /**
     * Found by id in onCreate, where each gets its own filter listener.
     */
    public ImageButton smoothButton, sharpenButton, negativeButton, contrastButton, brightnessButton, sharpenFilterButton, sepiaButton, grayButton,
            posterizeButton, yellowColorButton, reverseButton, blurButton, greenColorButton,redColorButton,blueColorButton,binaryButton;

    /**
     * onCreate sets index 0, the file saveBitmapToFile writes to.
     */
    public File[] outputFiles = new File[6];
    /**
     * Optional "imagePath" extra of the starting intent; when present, onCreate loads it as the
     * first image.
     */
    public String imagePath;
    public RelativeLayout mainLayout;
    /**
     * Backing image behind the color buttons; addpaint swaps its drawable along with the main
     * background.
     */
    public ImageView colorButtonBackground;

    public File outputDirectory;
    public Intent intent;

    public final MotionView.MotionViewCallback motionViewCallback = new MotionView.MotionViewCallback() {
        @Override
        public void onEntitySelected(StickerBase entity) {
            // The image tools are for a selected image sticker only.
            effectPanel.setVisibility(entity instanceof ImageFilterProcessor ? View.VISIBLE : View.GONE);
        }
    };

    /**
     * Toggle for showShadowDialog: true means the next call opens the dialog, false means the next
     * call applies the shadow and sets it back to true.
     */
    public boolean shadowPanelClosed = true;

    /**
     * Inflates new_menu into a popup anchored at v and routes item clicks to
     * PopupMenuItemClickListener with the activity.
     */
    public static void showPopupMenu(final MainActivity activity, View v) {
        PopupMenu popup = new PopupMenu(activity,v);
        // Force the popup menu to show item icons
        try {
            // The popup's private mPopup helper is found by name and setForceShowIcon(true) is
            // called on it by reflection. If the field or method is missing, the exception is
            // printed and the menu still opens, without icons.
            Field[] fields = popup.getClass().getDeclaredFields();
            for (Field field : fields) {
                if ("mPopup".equals(field.getName())) {
                    field.setAccessible(true);
                    Object menuPopupHelper = field.get(popup);
                    Class<?> classPopupHelper = Class.forName(menuPopupHelper
                            .getClass().getName());
                    Method setForceIcons = classPopupHelper.getMethod(
                            "setForceShowIcon", boolean.class);
                    setForceIcons.invoke(menuPopupHelper, true);
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        popup.getMenuInflater().inflate(R.menu.new_menu, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenuItemClickListener(activity));

        popup.show();
    }

    /**
     * Opens a circular color wheel for the selected text; fill_order is "1" or "2", from the
     * shader popup's two color buttons, and is passed on to the OK listener. With no text selected
     * nothing opens.
     */
    public static void openShaderColorPicker(final MainActivity activity, String fill_order) {
        final StickerBase textEntity = activity.getSelectedTextEntity();
        if (textEntity != null) {
            int color = ((StickerConfig) textEntity.config).font.color;

            ColorPickerDialogBuilder builder = new ColorPickerDialogBuilder(activity);

            builder.setTitle(R.string.select_stroke_color);
            builder.initialColor(0xFFFFFF00);
            builder.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
            builder.colorPickerView.setDensity(8);
            builder.setPositiveButton(R.string.ok,new ShaderColorOkListener(activity,fill_order));



            builder.setNegativeButton(R.string.cancel, new ShaderColorCancelListener(activity));

            builder.build().show();

        }
    }

    /**
     * A two-step toggle on shadowPanelClosed: one call opens a dialog whose three bars feed the
     * shadow fields through their listeners, and the next call draws the selected text with those
     * values. Each call flips the flag, so calls alternate between opening and applying.
     */
    public void showShadowDialog() {
        if (shadowPanelClosed) {
            androidx.appcompat.app.AlertDialog.Builder alertDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(this, R.style.MyDialogTheme);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The inflated layout is handed to the builder; the three bars are looked up inside
            // it.
            View layout = inflater.inflate(R.layout.layout_dialog_shadow, (ViewGroup) findViewById(R.id.layout_dialog));

            TextView lblMsg = (TextView) layout.findViewById(R.id.txtItem1);
            TextView lblMsg2 = (TextView) layout.findViewById(R.id.txtItem2);
            TextView lblMsg3 = (TextView) layout.findViewById(R.id.txtItem3);

            alertDialogBuilder.setIcon(android.R.drawable.btn_star_big_on);
            alertDialogBuilder.setTitle("Text Shadow Settings");
            layout.setBackgroundColor(Color.TRANSPARENT);

            alertDialogBuilder.setView(layout);
////-----------------------------------SeekBar1
            SeekBar seek = (SeekBar) layout.findViewById(R.id.seekBar1);
            seek.setMax(20);
            seek.incrementProgressBy(1);
            // The radius bar runs 0..20 and starts at the current radius truncated to an int, e.g.
            // 5.0 gives 5.
            seek.setProgress((int) shadowRadius);
////-----------------------------------SeekBar2
            SeekBar seek2 = (SeekBar) layout.findViewById(R.id.seekBar2);
            seek2.setMax(40);
            seek2.incrementProgressBy(1);
            // The offset bars run 0..40 with the value shifted by 20, so an offset of 0 sits at
            // the middle, 20. The cast binds to shadowDx before the addition, e.g. -3.7 gives -3 +
            // 20 = 17.
            seek2.setProgress((int) shadowDx+20);
////-----------------------------------SeekBar3
            SeekBar seek3 = (SeekBar) layout.findViewById(R.id.seekBar3);
            seek3.setMax(40);
            seek3.incrementProgressBy(1);
            seek3.setProgress((int) shadowDy+20);
            // The listeners are attached after setProgress, so seeding the bars does not call
            // them.
            seek.setOnSeekBarChangeListener(new ShadowRadiusSeekBarListener(this));
            seek2.setOnSeekBarChangeListener(new ShadowDxSeekBarListener(this));
            seek3.setOnSeekBarChangeListener(new ShadowDySeekBarListener(this));
////-----------------------------------end Shadow panel
            alertDialogBuilder.setPositiveButton("OK", new ShadowDialogOkListener(this));

            androidx.appcompat.app.AlertDialog alert = alertDialogBuilder.create();

            // The background is set before show; buttons and title are styled after it, because
            // the dialog creates those views only when shown.
            alert.getWindow().setBackgroundDrawableResource(R.drawable.customborder5);
            alert.show();
            // The styling is cosmetic. If a view is not found, the null reference throws, the
            // exception is swallowed, and the rest of this block is skipped.
            try {
                Button btn12 = alert.getButton(DialogInterface.BUTTON_POSITIVE);
                btn12.setTextColor(0xFFFF0000);
                btn12.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
                btn12.setShadowLayer(2.6f, 1.5f, 1.5f, 0xFFFFFF00);

                // The title is AppCompat's alertTitle in the dialog's own layout.
                TextView txtTitle = (TextView) alert.findViewById(R.id.alertTitle);
                txtTitle.setTextColor(0xFFFF0000);
                txtTitle.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
                txtTitle.setShadowLayer(2.6f, 1.5f, 1.5f, 0xFFFFFF00);

                // The platform's own "alertTitle" id is also looked up in the window's decor view
                // and styled the same way.
                int messageTextViewId = alert.getContext().getResources().getIdentifier("alertTitle", "id", "android");
                TextView messageTextView = (TextView) alert.getWindow().getDecorView().findViewById(messageTextViewId);
                messageTextView.setTextColor(0xFFFF0000);
                messageTextView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
                messageTextView.setShadowLayer(2.6f, 1.5f, 1.5f, 0xFFFFFF00);
            } catch (Exception e) {
            }
            // The flag flips only after the dialog opened; an exception before this point leaves
            // it true, so the next call opens the dialog again.
            shadowPanelClosed = false;


        }else {
            shadowPanelClosed = true;
            final TextStickerStyle textEntity = getSelectedTextEntity();
            if (textEntity != null) {
                // Same radius, offsets and grey as the dialog's bars and OK button.
                textEntity.paint.setShadowLayer(shadowRadius, shadowDx, shadowDy, Color.GRAY);
                // Here, as in every text tool below, a paint or config change is followed by
                // render(true) and motionView.invalidate so the canvas shows it.
                textEntity.render(true);
                motionView.invalidate();
            }
        }
    }
    /**
     * Asks for new wording for the selected text in a dialog whose field copies that text, its
     * typeface and its color. OK writes the entry into the entity's config and renders it again;
     * an empty entry shows an error and keeps the dialog open.
     */
    public final void showEditTextDialog() {

        final AlertDialog.Builder alert = new AlertDialog.Builder(
                MainActivity.this);
        alert.setTitle("Edit Text");
        alert.setMessage("Please enter or Edit text");

        LinearLayout layout = new LinearLayout(MainActivity.this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final EditText input = new EditText(MainActivity.this);
        input.setLines(1);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The side and bottom margins are raw pixels, not dp.
        params.setMargins(50, 0, 50, 10);
        input.setLayoutParams(params);
        input.setHint("Enter Text");
        input.setInputType(InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
        final TextStickerStyle textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            // A failure while copying the style is swallowed and leaves a plain field.
            try {
                input.setHintTextColor(((StickerConfig) textEntity.config).font.color);

                // setLayerPaint exists from API 17, so older devices skip it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    input.setLayerPaint(textEntity.paint);
                }
                input.setTypeface(fontManager.getTypeface(((StickerConfig) textEntity.config).font.typeface));
                input.setTextColor(((StickerConfig) textEntity.config).font.color);

                if (((StickerConfig) textEntity.config).text != null) {

                    input.setText(((StickerConfig) textEntity.config).text);
                }

            } catch (Exception e) {
            }
        }


        textEntity.render(true);
        motionView.invalidate();
        layout.addView(input);
        alert.setView(layout);

        // The listener is set after show() so the dialog stays open on empty input
        alert.setPositiveButton("OK", null);

        alert.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });

        final AlertDialog dialog = alert.create();
        dialog.show();
        // Replaces the default button handling, which would close the dialog on any click.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {@Override public void onClick(View view) {  
                if (TextUtils.isEmpty(input.getText())) {
                    input.setError("Enter Text is required!");
                } else {

        // The selection is read again at click time, so the text goes to whichever text entity is
        // selected then.
        final TextStickerStyle textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            ((StickerConfig) textEntity.config).text = input.getText().toString();
             textEntity.render(true);
            motionView.invalidate();
        }

        
               }
               // Checked again so that only a non-empty entry closes the dialog.
               if(!TextUtils.isEmpty(input.getText())){
                   dialog.dismiss();
               }
           }
       });


    }




    /**
     * Adds a red "Hi" text sticker centred on the canvas and then opens the edit dialog for it.
     * Size .175f is passed through TextLabel and is read by TextStickerStyle.
     */
    public void insertTextEntity() {
        StickerConfig config = new StickerConfig();
        TextLabel style = new TextLabel();
        style.color = 0xFFFF0000;
        style.textSize = .175f;
        // showEditTextDialog resolves this typeface name with fontManager.getTypeface for its
        // input field.
        style.typeface = "Nerik-normal";
        config.font = style;
        config.text = "Hi";

        // The entity is sized against the motion view's current width and height, which are 0
        // until the view has been laid out.
        final TextStickerStyle entity = new TextStickerStyle(config, motionView.getWidth(), motionView.getHeight(),fontManager);
        motionView.addEntity(entity);
        PointF createPointF = entity.getCenter();
        // The point is set to half the view size, e.g. 1080x1440 gives (540, 720), and then passed
        // to moveBy.
        createPointF.set(motionView.getWidth() / 2,motionView.getHeight() / 2);
        entity.moveBy(createPointF);
        motionView.invalidate();
        try {
            // The edit dialog opens right away for the new sticker; an exception it throws is
            // swallowed, and the sticker stays on the canvas.
            showEditTextDialog();
        } catch (Exception e) {

        }
    }






    /**
     * Toggles the flipped flag of the selected entity, text or image, and redraws; with nothing
     * selected it does nothing.
     */
    public void addflip(View view) {
        MotionView motionView=this.motionView;
        StickerBase selectedEntity = motionView.selectedEntity;

        if(selectedEntity != null)
        {
            Overlay config = selectedEntity.getConfig();
            config.flipped = !config.flipped;
                motionView.invalidate();
        }
    }

    /**
     * Opens the system document picker for one or more images. The result comes back with request
     * code 3000, and each picked image goes through addImageFromUri.
     */
    public void addimage(View view) {
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        intent.setType("image/*");
        startActivityForResult(intent, 3000);
    }

    /**
     * Starts at 1 to match the bg and sbg1 drawables that onCreate sets.
     */
    public int paintBackgroundIndex = 1; // Track the current background index
    public void addpaint(View view) {
        // Cycle through the three backgrounds
        paintBackgroundIndex = (paintBackgroundIndex + 1) % 3;

        if (paintBackgroundIndex == 0) {
            // Set plain black background
            mainLayout.setBackgroundColor(Color.BLACK);
            colorButtonBackground.setBackgroundResource(R.drawable.sbg3);
            // Only the black background gives the text edit panel a white backing; the other two
            // make it transparent.
            textEditPanel.setBackgroundColor(Color.WHITE);
        } else if(paintBackgroundIndex == 1) {
            // Set first background
            mainLayout.setBackgroundResource(R.drawable.bg);
            colorButtonBackground.setBackgroundResource(R.drawable.sbg1);
            textEditPanel.setBackgroundColor(Color.TRANSPARENT);
        } else {
            // Set second background
            mainLayout.setBackgroundColor(Color.WHITE);
            colorButtonBackground.setBackgroundResource(R.drawable.sbg2);
            textEditPanel.setBackgroundColor(Color.TRANSPARENT);
        }
    }


    /**
     * Asks for confirmation before removing the selected entity from the motion view.
     */
    public void deleteview(View view) {
        androidx.appcompat.app.AlertDialog.Builder builder=new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setTitle("Delete Selected One");
        builder.setMessage("Are you sure you want to delete?");
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                MotionView motionView=MainActivity.this.motionView;
                StickerBase selectedEntity = motionView.selectedEntity;
                // remove runs only when something is selected, and its true result gates the rest,
                // so the release runs only for an entity that was actually in the list.
                if(selectedEntity !=null  && motionView.entities.remove(selectedEntity))
                {
                    // The bitmap is released and the selection cleared after removal, so nothing
                    // still points at the removed entity.
                    motionView.selectedEntity.releaseBitmap();
                    motionView.selectedEntity=null;
                    motionView.invalidate();
                }
                // The effect panel is hidden on every Yes, whether or not anything was removed.
                MainActivity.this.effectPanel.setVisibility(View.GONE);
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }




    @Override
    public void onColorChanged(int color) {
        // A transparent pick is turned into red, so the text keeps a visible color.
        if (color == Color.TRANSPARENT) {
            color = Color.RED;
        }
        final TextStickerStyle textEntity = getSelectedTextEntity();
        if (textEntity != null) {

            ((StickerConfig) textEntity.config).font.color = color;
            textEntity.render(true);

            motionView.invalidate();
        }
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultcode, Intent data) {
        super.onActivityResult(requestCode, resultcode, data);
        if (resultcode == RESULT_OK) {
            // Request 123 comes from addsticks and the add-sticker menu item, and 3009 from
            // whatsticker. A non-zero int sticker id is loaded by StickerResourceLoader, posted so
            // it runs on the UI thread after pending layout.
            if ((requestCode == 123 || requestCode == 3009) && data != null) {

                final int stickerId = data.getIntExtra("extra_sticker_id", NO_SELECTION);
                if (stickerId != NO_SELECTION) {
                    motionView.post(new StickerResourceLoader(this, stickerId));
                }
            }
////////////////////////////////////SketchActivity--

            if (requestCode == 5001 && data != null) {
                // Result 5001 carries an "imagepath"; the decoded file replaces both the scaled
                // and the preview bitmap of the selected image entity, which is then redrawn. If
                // decoding fails or no image is selected, nothing changes.
                final String editedImagePath = data.getStringExtra("imagepath");
                Bitmap myBitmap   =   null;
                try {
                    FileInputStream in = new FileInputStream ( editedImagePath );
                    myBitmap   =   BitmapFactory.decodeStream ( in );
                    in.close ();
                } catch (IOException e)
                {
                    e.printStackTrace ();
                }
                if(myBitmap!=null) {
                    final ImageFilterProcessor imageEntity = getSelectedImageEntity();
                    if (imageEntity != null) {
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        imageEntity.scaledBitmap = imageEntity.previewBitmap = myBitmap;

                        imageEntity.redraw(true, this);
                        motionView.invalidate();
                    }


                }

            }


            // For 3009 the same "extra_sticker_id" key is also read as a string path; each branch
            // acts only when its own read yields a value.
            if (requestCode == 3009 && data != null) {
                final String stickerPath = data.getStringExtra("extra_sticker_id");
                if (stickerPath != null) {
                    motionView.post(new LoadBitmapTask(MainActivity.this, stickerPath));
                }
            }
            /////////////////////////////////Painting
            if (requestCode == 3003 && data != null) {
                final String stickerPath = data.getStringExtra("PAINT_PATH");
                if (stickerPath != null) {
                    motionView.post(new LoadBitmapTask(MainActivity.this, stickerPath));
                }
            }
            ////////////////////////////////Background eraser
            if (requestCode == 3002 && data != null) {
                final String stickerPath = data.getStringExtra("STICKER_PATH");
                if (stickerPath != null) {
                    motionView.post(new LoadBitmapTask(MainActivity.this, stickerPath));
                    Toast.makeText(getBaseContext(), stickerPath, Toast.LENGTH_SHORT).show();
                }
            }
        }


            // Picks from addimage are handled outside the RESULT_OK test, gated only by a non-null
            // data intent. Several picks arrive as ClipData, a single pick through getData.
            if (requestCode == 3000 && data != null) {
                if (data.getClipData() != null) {
                    ClipData mClipData = data.getClipData();
                    for (int i = 0; i < mClipData.getItemCount(); i++) {

                        ClipData.Item item = mClipData.getItemAt(i);
                        Uri selectedImageUri = item.getUri();

                        // Keeps read access to each document URI beyond this call. If one image
                        // fails to load, its IOException is printed and the loop goes on to the
                        // next.
                        getContentResolver().takePersistableUriPermission(selectedImageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            addImageFromUri(selectedImageUri, this);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }


                } else {
                    Uri selectedImageUri = data.getData();

                    getContentResolver().takePersistableUriPermission(selectedImageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        addImageFromUri(selectedImageUri, this);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

        }
    }

    /**
     * Builds the full-screen editor, chooses the output folder, starts ads, looks up the views and
     * binds each toolbar button to its listener.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
       setContentView(R.layout.motion_activity_main);
        mainLayout=(RelativeLayout)findViewById(R.id.activity_main2);
        colorButtonBackground=findViewById(R.id.colorButtonbg);
        mainLayout.setBackgroundResource(R.drawable.bg);
        colorButtonBackground.setBackgroundResource(R.drawable.sbg1);

        try {
            // Before Android 11, files go to a dot-prefixed folder named after the app in shared
            // storage; from Android 11 they go to the app's own Pictures folder.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                outputDirectory = new File(Environment.getExternalStorageDirectory() + "/." + getString(R.string.app_name) + "/");
            } else {
                outputDirectory = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
            }
            // The mkdirs result is not checked; an exception in this block leaves outputFiles[0]
            // null.
            outputDirectory.mkdirs();
            outputFiles[0] = new File(outputDirectory, "FilterSketch1" + ".png");
        } catch (Exception e) {
        }

        fontManager = new FontManager(getResources());
        // The completion callback is empty, and the banner request below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        AdView mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        motionView = (team.uptech.motionviews.widget.MotionView) findViewById(R.id.main_motion_view);
        textEditPanel = findViewById(R.id.main_motion_text_entity_edit_panel);
        imageEditPanel = findViewById(R.id.main_motion_image_entity_edit_panel);

        colorPicker = (VerticalSlideColorPicker) findViewById(R.id.scribble_color_picker);
        colorPicker.setOnColorChangeListener(this);
        // The color picker and the image panel start hidden; the effect panel's visibility follows
        // the selection callback and image loading.
        colorPicker.setVisibility(View.GONE);
        imageEditPanel.setVisibility(View.GONE);
        effectPanel = findViewById(R.id.imageeffect);
        contrastButton = (ImageButton) findViewById(R.id.dcreateContrast);
        brightnessButton = (ImageButton) findViewById(R.id.ddoBrightness);
        smoothButton = (ImageButton) findViewById(R.id.bsmooth);
        sharpenButton = (ImageButton) findViewById(R.id.bsharpen);
        negativeButton = (ImageButton) findViewById(R.id.dhighlightImage);
        sharpenFilterButton = (ImageButton) findViewById(R.id.bit6);
        sepiaButton = (ImageButton) findViewById(R.id.bit7);
        grayButton = (ImageButton) findViewById(R.id.bit8);
        posterizeButton= (ImageButton) findViewById(R.id.bit9);
        yellowColorButton = (ImageButton) findViewById(R.id.bit10);
        reverseButton= (ImageButton) findViewById(R.id.bit11);
        blurButton = (ImageButton) findViewById(R.id.bit12);
        greenColorButton = (ImageButton) findViewById(R.id.bit13);
        redColorButton = (ImageButton) findViewById(R.id.bit14);
        blueColorButton = (ImageButton) findViewById(R.id.bit15);
        binaryButton = (ImageButton) findViewById(R.id.bit16);

        // From here on, every selection change shows or hides the effect panel.
        motionView.setMotionViewCallback(motionViewCallback);
        intent = getIntent();
        imagePath = intent.getStringExtra("imagePath");
        // The load goes through a post, so the image is added after the motion view has its size.
        if (imagePath != null) {
            loadImageFromPath(imagePath);
        }
////--------------------------- Action of toolbar panel
        findViewById(R.id.text_entity_font_size_increase).setOnClickListener(new FontSizeIncreaseClickListener(this));
        findViewById(R.id.text_entity_font_size_decrease).setOnClickListener(new FontSizeDecreaseClickListener(this));
        findViewById(R.id.text_entity_color_change).setOnClickListener(new TextColorChangeClickListener(this));
        findViewById(R.id.text_entity_font_change).setOnClickListener(new FontChangeClickListener(this));
        findViewById(R.id.text_entity_edit).setOnClickListener(new TextEditClickListener(this));
        findViewById(R.id.text_entity_bold).setOnClickListener(new TextBoldClickListener(this));
        findViewById(R.id.text_entity_curve).setOnClickListener(new TextCurveClickListener(this));
        findViewById(R.id.text_entity_dot).setOnClickListener(new TextDotClickListener(this));
        findViewById(R.id.text_more).setOnClickListener(new TextMoreClickListener(this));
        findViewById(R.id.text_more2).setOnClickListener(new TextMore2ClickListener(this));
//--------------------------------------------imageEffect clicklisteners
        sharpenButton.setOnClickListener(new SharpenImageClickListener(this));
        smoothButton.setOnClickListener(new SmoothImageClickListener(this));
        brightnessButton.setOnClickListener(new BrightnessClickListener(this));
        contrastButton.setOnClickListener(new ColorBoostClickListener(this));
        negativeButton.setOnClickListener(new NegativeClickListener(this));
        sharpenFilterButton.setOnClickListener(new SharpenClickListener(this));
        sepiaButton.setOnClickListener(new SepiaClickListener(this));
        grayButton.setOnClickListener(new GrayClickListener(this));
        posterizeButton.setOnClickListener(new PosterizeClickListener(this));
        yellowColorButton.setOnClickListener(new YellowClickListener(this));
        reverseButton.setOnClickListener(new ReverseClickListener(this));
        blurButton.setOnClickListener(new BlurClickListener(this));
        greenColorButton.setOnClickListener(new GreenColorClickListener(this));
        redColorButton.setOnClickListener(new RedColorClickListener(this));
        blueColorButton.setOnClickListener(new BlueColorClickListener(this));
        binaryButton.setOnClickListener(new BinaryFilterClickListener(this));

        try {
            final ImageFilterProcessor image = getSelectedImageEntity();
        } catch (Exception e) {

        }
        // The image tools are bound the same way as the text and effect buttons.
        findViewById(R.id.icimageincrease).setOnClickListener(new ImageSizeIncreaseClickListener(this));
        findViewById(R.id.icimagedecrease).setOnClickListener(new ImageSizeDecreaseClickListener(this));
        findViewById(R.id.iceffect).setOnClickListener(new PreviewAllFiltersClickListener(this));
        findViewById(R.id.icfilter).setOnClickListener(new OpenPhotoEditClickListener(this));
        findViewById(R.id.icsketch).setOnClickListener(new OpenSktEditorClickListener(this));
        findViewById(R.id.icrotate).setOnClickListener(new RotateImageClickListener(this));
        findViewById(R.id.icflipx).setOnClickListener(new FlipXClickListener(this));
        findViewById(R.id.icflipy).setOnClickListener(new FlipYClickListener(this));


    }

    /**
     * Shows a 0..20 bar starting at 10 whose raw progress goes to setTextScale of the selected
     * text, live while dragging and once more on OK.
     */
    public void showLetterSpaceDialog()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this,R.style.MyDialogTheme);
        alert.setTitle("Letter Space Text");
        alert.setInverseBackgroundForced(true);
        final SeekBar seek = new SeekBar(this);
        seek.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        seek.setMax(20);
        seek.incrementProgressBy(1);
        // The progress is seeded before the listener is attached, so opening the dialog changes
        // nothing until the bar moves or OK is pressed.
        seek.setProgress(10);
        alert.setView(seek);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                final TextStickerStyle textEntity = getSelectedTextEntity();
                if (textEntity != null) {
                    textEntity.setTextScale(progress);
                    textEntity.render(true);
                    motionView.invalidate();
                }
            }

        });

        // Html.fromHtml lets the OK label carry its own font color.
        alert.setPositiveButton(Html.fromHtml("<font color='#FF7F27'>Ok</font>"), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                final TextStickerStyle textEntity = getSelectedTextEntity();
                if (textEntity != null) {
                    textEntity.setTextScale(seek.getProgress());
                    textEntity.render(true);
                    motionView.invalidate();
                }
            }
        });

        AlertDialog a = alert.create();
        // The background is set before show and the button and title are styled after it; a
        // missing title view throws, and the rest of the styling is silently skipped.
        a.getWindow().setBackgroundDrawableResource(R.drawable.customborder5);
        a.show();
        try {
            Button btn12 = a.getButton(DialogInterface.BUTTON_POSITIVE);
            btn12.setTextColor(0xFFFF0000);
            btn12.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            btn12.setShadowLayer(2.6f, 1.5f, 1.5f, 0xFFFFFF00);

            int messageTextViewId = a.getContext().getResources().getIdentifier("alertTitle", "id", "android");
            TextView messageTextView = (TextView)a.getWindow().getDecorView().findViewById(messageTextViewId);
            messageTextView.setTextColor(0xFFFF0000);
            messageTextView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            messageTextView.setShadowLayer(2.6f, 1.5f, 1.5f, 0xFFFFFF00);
        }catch (Exception e){

        }
    }
    /**
     * Slider 0..20 starting at 10. Live changes and OK set the text's line spacing to
     * 1 + (progress-10)/10, e.g. 15 -> 1.5, 10 -> 1.0, 0 -> 0.1.
     */
    public void showLineSpaceDialog()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this,R.style.MyDialogTheme);

        alert.setTitle("Line Space Text");
        alert.setInverseBackgroundForced(true);
        final SeekBar seek = new SeekBar(this);
        seek.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        seek.setMax(20);
        seek.incrementProgressBy(1);
        seek.setProgress(10);
        alert.setView(seek);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                final TextStickerStyle textEntity = getSelectedTextEntity();
                if (textEntity != null) {
                    float spacing;

                    // Progress 0 would give 0.0, so it is replaced by a small positive spacing.
                    if (progress < 1) {
                        spacing = 0.100000024f;
                    } else {
                        spacing = (progress-10) / 10.0f+1;
                    }
                    textEntity.lineSpacing = spacing;
                    textEntity.render(true);
                    motionView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {

            }

        });
        alert.setPositiveButton(Html.fromHtml("<font color='#FF7F27'>Ok</font>"), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                final TextStickerStyle textEntity = getSelectedTextEntity();
                if (textEntity != null) {
                    // Same mapping as the live listener, applied to the bar's final position.
                    textEntity.lineSpacing = seek.getProgress() < 1 ? 0.100000024f : (seek.getProgress() - 10) / 10.0f + 1;
                    textEntity.render(true);
                    motionView.invalidate();
                }
            }
        });

        AlertDialog a = alert.create();
        a.getWindow().setBackgroundDrawableResource(R.drawable.customborder5);
        a.show();
        try {
            Button btn12 = a.getButton(DialogInterface.BUTTON_POSITIVE);
            btn12.setTextColor(0xFFFF0000);
            btn12.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            btn12.setShadowLayer(2.6f, 1.5f, 1.5f, 0xFFFFFF00);

            int messageTextViewId = a.getContext().getResources().getIdentifier("alertTitle", "id", "android");
            TextView messageTextView = (TextView)a.getWindow().getDecorView().findViewById(messageTextViewId);
            messageTextView.setTextColor(0xFFFF0000);
            messageTextView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            messageTextView.setShadowLayer(2.6f, 1.5f, 1.5f, 0xFFFFFF00);
        }catch (Exception e){

        }
    }
    /**
     * Adds the image at uri at full resolution, where LoadBitmapTask halves it. Read and decode
     * errors reach the caller as IOException.
     */
    public void addImageFromUri(Uri uri, Context context) throws IOException {
        effectPanel.setVisibility(View.GONE);
        Overlay config = new Overlay();
        Bitmap b = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);

        ImageFilterProcessor entity = new ImageFilterProcessor(config, b, motionView.getWidth(), motionView.getHeight());

        motionView.addEntity(entity);
    }

    /**
     * Posted so the task runs on the UI thread after the motion view has been laid out.
     */
    public final void loadImageFromPath(String imagePath) {
        motionView.post(new LoadBitmapTask(MainActivity.this, imagePath));
    }

    /**
     * Returns the selection only when it is a text sticker; null when there is no motion view, no
     * selection, or an image is selected.
     */
    public final TextStickerStyle getSelectedTextEntity() {
        if (motionView != null && motionView.getSelectedEntity() instanceof TextStickerStyle) {
            return (TextStickerStyle) motionView.getSelectedEntity();
        } else {
            return null;
        }
    }

    /**
     * Image counterpart: null unless the selection is an ImageFilterProcessor.
     */
    public final ImageFilterProcessor getSelectedImageEntity() {
        if (motionView != null && motionView.getSelectedEntity() instanceof ImageFilterProcessor) {
            return (ImageFilterProcessor) motionView.getSelectedEntity();
        } else {
            return null;
        }
    }

    // Save Bitmap and return path
    public String saveBitmapToFile(Bitmap btm){
        File savedImgFolder = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                getResources().getString(R.string.app_name));
        // Creates the app-named folder under the public Pictures directory if needed and only logs
        // when that fails.
        if(!savedImgFolder.exists() && !savedImgFolder.mkdirs()) {
            Log.e("ActivityHome", "Album directory not created");
        }
        try {
            File file = outputFiles[0];
            FileOutputStream stream = new FileOutputStream(file);
            OutputStream outputStream = new BufferedOutputStream(stream);
            // PNG is lossless, so the quality of 100 has no effect. The absolute path is returned,
            // and null after a FileNotFoundException or IOException.
            btm.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
            return file.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
        }
        return null;
    }

    /**
     * The eraser's result arrives under request 3002 with the new sticker's path.
     */
    public void addbackgrounderraser(View view) {
        Intent intent2 = new Intent(this, EraserActivity.class);
        intent2.putExtra("errasetype", "addnew");
        startActivityForResult(intent2, 3002);
    }

    public void addrotate(View view) {
        showRotatePopup();
    }

    public void addsticks(View view) {
        // Opens the sticker picker; its int sticker id is handled under request 123.
        startActivityForResult(new Intent(this, StMainActivity.class), 123);
    }

    public void addtext(View view) {
        insertTextEntity();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The add-sticker item returns true at once; add-text and save act first and then return
        // the superclass result.
        if (item.getItemId() == R.id.main_add_sticker) {
            startActivityForResult(new Intent(this, StMainActivity.class), 123);
            return true;
        }
        if (item.getItemId() == R.id.main_add_text) {
            insertTextEntity();
        } else if (item.getItemId() == R.id.main_save_sticker) {
            savemotion(motionView);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle drops what the superclass saved, so view and fragment state are not
        // restored when the activity is recreated.
        outState.clear();
    }

    public void painting(View view) {
        // The painting screen's result arrives under request 3003 with the file in "PAINT_PATH".
        Intent intent2 = new Intent(this, EasyPaint.class);
        intent2.putExtra("errasetype", "addnew");
        startActivityForResult(intent2, 3003);
    }

    public void shaderpopup(View view) {
        showShaderPopup();
    }

    /**
     * Clears the selection, draws the motion view into a PNG, returns its path to the caller with
     * RESULT_OK and finishes. On any failure the exception is logged, no result is set and the
     * activity stays open.
     */
    public void savemotion(View view) {


        if(  motionView.selectedEntity != null)
        {
            motionView.selectEntity(null, true);
        }

        Calendar c = Calendar.getInstance();
        // The current time in milliseconds names the file on older systems, so each save gets a
        // new file.
        String tsLong = String.valueOf(c.getTimeInMillis());
        String fileName = tsLong+".png";

        try {
            File imageFileFolder;
            File stickerFile;
            // Before Android 11 each save makes a new file in a shared folder; from Android 11 it
            // always overwrites TransparentTempSticker.png in outputDirectory.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                imageFileFolder = new File(Environment.getExternalStorageDirectory(), "/Transparent Sticker Maker/");
                if (!imageFileFolder.isDirectory()) {
                    imageFileFolder.mkdirs();
                }
                stickerFile = new File(imageFileFolder, fileName);
            } else {
                File savedImgFolder = outputDirectory;
                stickerFile = new File(savedImgFolder, "TransparentTempSticker.png");
            }

            // The stream is opened before capture; if capture or compress throws, the finally
            // closes it and the catch only logs.
            FileOutputStream out = new FileOutputStream(stickerFile);
            String filepath = stickerFile.getAbsolutePath();
            Bitmap b;
            try {
                b = captureView(view);

                // PNG keeps the transparency of the ARGB_8888 capture; the quality argument has no
                // effect on PNG.
                b.compress(Bitmap.CompressFormat.PNG, 90, out);
                out.flush();
            } finally {
                out.close();
            }
            Intent returnIntent = new Intent();
            // The path goes in "STICKER_PATH", the same extra onActivityResult reads for the
            // eraser's result.
            returnIntent.putExtra("STICKER_PATH", filepath);

            setResult(RESULT_OK, returnIntent);


            finish();
        } catch (Exception e) {
            Log.e("Error saving image", e.getMessage());
        }

    }
    /**
     * Draws a view into a new ARGB_8888 bitmap of its current size. A view with zero width or
     * height makes createBitmap throw IllegalArgumentException, which savemotion's catch logs.
     */
    public static Bitmap captureView(View view)
    {
        // Re-measure and lay out the view at its measured size before drawing it
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(view.getMeasuredHeight(), View.MeasureSpec.EXACTLY));
        view.layout(view.getLeft(), view.getTop(), view.getMeasuredWidth() + view.getLeft(),
                view.getMeasuredHeight() + view.getTop());
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // Shifts the canvas by the scroll offset so that the visible area lands at the bitmap's
        // origin.
        canvas.translate(-view.getScrollX(), -view.getScrollY());
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Each of these t-prefixed handlers toggles or changes one style of the selected text and
     * renders it again; with no text selected they do nothing.
     */
    public void tdebose(View view) {
        final TextStickerStyle textEntity = getSelectedTextEntity();
        if (textEntity != null) {

            textEntity.toggleEngrave();
            textEntity.render(true);
            motionView.invalidate();
        }
    }

    public void tembose(View view) {
        final TextStickerStyle textEntity = getSelectedTextEntity();
        if (textEntity != null) {


            textEntity.toggleEmboss();
            textEntity.render(true);
            motionView.invalidate();
        }
    }

    public void trainbow(View view) {
        final TextStickerStyle textEntity = getSelectedTextEntity();
        if (textEntity != null) {

            textEntity.toggleGradient();
            textEntity.render(true);
            motionView.invalidate();
        }
    }

    public void tstrikethrough(View view) {
        final TextStickerStyle textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            textEntity.toggleStrikethrough();
            textEntity.render(true);
            motionView.invalidate();
        }
    }

    public void tuline(View view) {

        final TextStickerStyle textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            textEntity.toggleUnderline();
            textEntity.render(true);
            motionView.invalidate();
        }
    }
    public void tshadow2(View view) {

        showShadowDialog();

    }

    public void tspacex(View view) {
        showLetterSpaceDialog();
    }

    public void tskewl(View view) {

        final TextStickerStyle textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            // The skew is truncated to an int before the step, e.g. 0.5 becomes 0 and then 1.
            int sx=(int)textEntity.paint.getTextSkewX();
            textEntity.paint.setTextSkewX(sx+1);
            textEntity.render(true);
            motionView.invalidate();
        }
    }

    public void tskewr(View view) {
        final TextStickerStyle textEntity = getSelectedTextEntity();
        if (textEntity != null) {
            int sx=(int)textEntity.paint.getTextSkewX();
            // Same truncation, one step the other way, e.g. 0.5 becomes 0 and then -1.
            textEntity.paint.setTextSkewX(sx-1);
            textEntity.render(true);
            motionView.invalidate();
        }
    }

    public void tlinespace(View view) {

        showLineSpaceDialog();
    }


    public void tstroke(View view) {
        showStrokePopup();
    }
    /**
     * Saves the motion view itself, as the save menu item does.
     */
    public void saveit(View view) {
        savemotion(motionView);
    }
    /**
     * Shows a 0..720 bar starting at 360; its raw progress becomes arcAngle and turns curving on,
     * live while dragging and again on OK.
     */
    public void showCurvedTextDialog()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this,R.style.MyDialogTheme);
        alert.setTitle("Curved Text");
        final SeekBar seek = new SeekBar(this) ;
        seek.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        seek.setMax(720);
        seek.incrementProgressBy(10);
        // Seeded before the listener is attached, so the text curves only after the bar moves or
        // OK is pressed.
        seek.setProgress(360);
        alert.setView(seek);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                final TextStickerStyle textEntity = getSelectedTextEntity();
                if (textEntity != null) {

                    textEntity.arcAngle =seek.getProgress();
                    textEntity.curved = Boolean.TRUE;
                    textEntity.render(true);
                    motionView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {

            }

        });
        alert.setPositiveButton(Html.fromHtml("<font color='#FF7F27'>Ok</font>"), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int whichButton) {
                final TextStickerStyle textEntity = getSelectedTextEntity();
                if (textEntity != null) {
                    textEntity.arcAngle =seek.getProgress();
                    textEntity.curved = Boolean.TRUE;
                    textEntity.render(true);
                    motionView.invalidate();
                }
            }
        });

        AlertDialog a = alert.create();
        a.getWindow().setBackgroundDrawableResource(R.drawable.customborder5);
        a.show();
        try {
            Button btn12 = a.getButton(DialogInterface.BUTTON_POSITIVE);
            btn12.setTextColor(0xFFFF0000);
            btn12.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            btn12.setShadowLayer(2.6f, 1.5f, 1.5f, 0xFFFFFF00);
            Resources res = a.getContext().getResources();
            int messageTextViewId = res.getIdentifier("alertTitle", "id", "android");
            TextView messageTextView = (TextView)a.getWindow().getDecorView().findViewById(messageTextViewId);
            messageTextView.setTextColor(0xFFFF0000);
            messageTextView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);
            messageTextView.setShadowLayer(2.6f, 1.5f, 1.5f, 0xFFFFFF00);
            // Also colors the platform title divider; where it is missing, the exception is
            // printed.
            int dividerID = res.getIdentifier( "titleDivider", "id", "android");
            View divider = a.getWindow().getDecorView().findViewById(dividerID);
            divider.setBackgroundColor(Color.MAGENTA);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Both branches use request 3009, so onActivityResult handles a result from either screen the
     * same way.
     */
    public void whatsticker(View view) {
        Intent intent;
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            intent = new Intent(this, StickerSelectActivity.class);
        }else {
            intent = new Intent(this, StMainActivity.class);
        }
        startActivityForResult(intent, 3009);
    }
    /**
     * Shows a draggable popup under the text edit panel with a stroke color button and a 0..30
     * width bar for the selected text.
     */
    public void showStrokePopup()    {
        LayoutInflater inflater = (LayoutInflater)  getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popup,
                null);
        final PopupWindow popup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Button btnDismiss = (Button) layout.findViewById(R.id.dismiss);
        Button btnStroke = (Button) layout.findViewById(R.id.strokecolor);
        btnStroke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity activity = MainActivity.this;
                final StickerBase textEntity = activity.getSelectedTextEntity();
                // The color dialog opens only while a text is selected; OK and cancel go to the
                // stroke listeners.
                if (textEntity != null) {
                    int color = ((StickerConfig) textEntity.config).font.color;
                    ColorPickerDialogBuilder builder = new ColorPickerDialogBuilder(activity);
                    builder.setTitle(R.string.select_stroke_color);
                    builder.initialColor(0xFFFFFF00);
                    builder.wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE);
                    builder.colorPickerView.setDensity(8);
                    builder.setPositiveButton(R.string.ok, new StrokeColorOkListener(activity));
                    builder.setNegativeButton(R.string.cancel, new StrokeColorCancelListener(activity));
                    builder.build().show();
                }
            }
        });
//-----------------------------------Stroke width SeekBar
        SeekBar seek = (SeekBar) layout.findViewById(R.id.seekBar1);
        seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                final TextStickerStyle textEntity = getSelectedTextEntity();
                if (textEntity != null) {
                    // The bar value is stored as strokeWidth, while the paint itself gets STROKE
                    // style with a fixed width of 5 and a text size of 30, and outlined is set
                    // before rendering.
                    textEntity.strokeWidth = progress;

                    textEntity.paint.setAntiAlias(true);
                    textEntity.paint.setDither(true);
                    textEntity.paint.setStyle(Paint.Style.STROKE);
                    textEntity.paint.setStrokeWidth(5);
                    textEntity.paint.setTextSize(30);
                    textEntity.outlined =Boolean.TRUE;
                    textEntity.render(true);
                    motionView.invalidate();
                }
            }

        });
        final TextStickerStyle textEntity = getSelectedTextEntity();
        // Read before the two steps below, which already call the listener with 0 and 1.
        int strokeWidth = textEntity != null ? textEntity.strokeWidth : 0;
        seek.setMax(30);
        seek.incrementProgressBy(1);
        if (textEntity != null) {
        seek.setProgress(strokeWidth);
        }
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        // Placed 50 px right of and 30 px above the text edit panel's bottom-left corner.
        popup.showAsDropDown(textEditPanel, 50, -30);
        // Let the popup be dragged around the screen
        layout.setOnTouchListener(new View.OnTouchListener() {
            int orgX, orgY, dx, dy;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Remembers where inside the popup the finger went down.
                        orgX = (int) event.getX();
                        orgY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The new position is the finger's screen point minus that offset, e.g. a
                        // touch 40 px in at raw x 300 puts the popup at x 260. The -1 arguments
                        // keep its width and height.
                        dx = (int) event.getRawX() - orgX;
                        dy = (int) event.getRawY() - orgY;
                        popup.update(dx, dy, -1, -1, true);
                        break;
                }
                // Returning true keeps the move events coming to this listener.
                return true;
            }
        });

    }
    /**
     * Shows a popup with three 0..720 bars that set rotationX, rotationY and rotation of the
     * selected text or image to progress minus 360, a range of -360..360. Its strokecolor button
     * only closes it.
     */
    public void showRotatePopup()    {
        LayoutInflater inflater = (LayoutInflater)  getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popuprotate,
                null);
        final PopupWindow popup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        Button btnDismiss = (Button) layout.findViewById(R.id.dismiss);
        Button btnStroke = (Button) layout.findViewById(R.id.strokecolor);
        btnStroke.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                       popup.dismiss();
            }
        });
        SeekBar seektextdx = (SeekBar) layout.findViewById(R.id.seekBar1);
        SeekBar seektextdy = (SeekBar) layout.findViewById(R.id.seekBar2);
        SeekBar seektextang = (SeekBar) layout.findViewById(R.id.seekBar3);
        // The bars start at the selected item's values (360 means 0), read here because each
        // setup step below already calls its listener.
        final TextStickerStyle textEntity = getSelectedTextEntity();
        final ImageFilterProcessor imageEntity = getSelectedImageEntity();
        // With nothing selected, each bar starts at 360, the middle.
        int shiftX = textEntity != null ? textEntity.rotationX : imageEntity != null ? imageEntity.rotationX : 0;
        int shiftY = textEntity != null ? textEntity.rotationY : imageEntity != null ? imageEntity.rotationY : 0;
        int tilt = textEntity != null ? textEntity.rotation : imageEntity != null ? imageEntity.rotation : 0;
        seektextdx.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                final TextStickerStyle textEntity = getSelectedTextEntity();
                if (textEntity != null) {
                    // Text entities render again and image entities redraw with this activity,
                    // e.g. a progress of 450 gives 90 and 300 gives -60.
                    textEntity.rotationX = seektextdx.getProgress() - 360;
                    textEntity.render(true);
                    motionView.invalidate();
                }

                final ImageFilterProcessor imageEntity = getSelectedImageEntity();

                if (imageEntity != null) {
                    seekBar.getProgress();
                    imageEntity.rotationX = seektextdx.getProgress() - 360;
                    imageEntity.redraw( true,MainActivity.this);
                    motionView.invalidate();
                }
            }

        });
        seektextdx.setMax(720);
        seektextdx.incrementProgressBy(5);
        // incrementProgressBy first moves the bar from 0 to 5, which briefly writes -355;
        // setProgress then restores 360 plus the saved value.
        seektextdx.setProgress(360 + shiftX);
/////////////////////////////////////////Dy
        seektextdy.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                final TextStickerStyle textEntity = getSelectedTextEntity();
                if (textEntity != null) {
                    textEntity.rotationY =  seektextdy.getProgress() - 360;
                    textEntity.render(true);
                    motionView.invalidate();
                }

                final ImageFilterProcessor imageEntity = getSelectedImageEntity();
                if (imageEntity != null) {
                    imageEntity.rotationY =  seektextdy.getProgress() - 360 ;
                    imageEntity.redraw(true,MainActivity.this);
                    motionView.invalidate();
                }
            }

        });
        seektextdy.setMax(720);
        seektextdy.incrementProgressBy(3);
        // Same pattern for the Y bar, whose first step is 3 and briefly writes -357.
        seektextdy.setProgress(360 + shiftY);
//////------------------------------------------------Angle
        seektextang.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                final TextStickerStyle textEntity = getSelectedTextEntity();
                if (textEntity != null) {
                    textEntity.rotation =  seektextang.getProgress() - 360;
                    textEntity.render(true);
                    motionView.invalidate();
                }

                final ImageFilterProcessor imageEntity = getSelectedImageEntity();
                if (imageEntity != null) {
                    imageEntity.rotation =  seektextang.getProgress() - 360;
                    imageEntity.redraw(true,MainActivity.this);
                    motionView.invalidate();
                }
            }

        });
        seektextang.setMax(720);
        seektextang.incrementProgressBy(3);
        // Same pattern for the angle bar.
        seektextang.setProgress(360 + tilt);
//--------------------------------------end seekbars
        btnDismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.showAsDropDown(textEditPanel, 50, -30);
        // Let the popup be dragged around the screen
        layout.setOnTouchListener(new View.OnTouchListener() {
            int orgX, orgY, dx, dy;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        orgX = (int) event.getX();
                        orgY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        dx = (int) event.getRawX() - orgX;
                        dy = (int) event.getRawY() - orgY;
                        popup.update(dx, dy, -1, -1, true);
                        break;
                }
                return true;
            }
        });

    }
    /**
     * Shows a draggable popup of gradient tools. Its two color buttons open the picker with order
     * "1" and "2"; the Leanear, Radial and Sweep buttons set gradient types 1, 2 and 3 on the
     * selected text and close the popup.
     */
    public void showShaderPopup()    {

        LayoutInflater inflater = (LayoutInflater)  getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.popupshade,
                null);

        final PopupWindow popup = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        Button btnDismiss = (Button) layout.findViewById(R.id.dismiss);
        Button btncolor1 = (Button) layout.findViewById(R.id.strokecolor);
        btncolor1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShaderColorPicker(MainActivity.this, "1");
            }
        });
        Button btncolor2 = (Button) layout.findViewById(R.id.strokecolor2);
        btncolor2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openShaderColorPicker(MainActivity.this, "2");

            }
        });
        Button btnlean = (Button) layout.findViewById(R.id.Leanear);

        btnlean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextStickerStyle textEntity = getSelectedTextEntity();
                if (textEntity != null) {
                    textEntity.setGradientType(1);
                    textEntity.render(true);
                    motionView.invalidate();
                }
                popup.dismiss();
            }
        });
        Button btnradial = (Button) layout.findViewById(R.id.Radial);
        btnradial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextStickerStyle textEntity = getSelectedTextEntity();
                if (textEntity != null) {
                    textEntity.setGradientType(2);
                    textEntity.render(true);
                    motionView.invalidate();
                }
                popup.dismiss();
            }

        });
        Button btnsweep = (Button) layout.findViewById(R.id.Sweep);
        btnsweep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final TextStickerStyle textEntity = getSelectedTextEntity();
                if (textEntity != null) {
                    textEntity.setGradientType(3);
                    textEntity.render(true);
                    motionView.invalidate();
                }
                popup.dismiss();
            }
        });
                // Here dismiss also removes the text paint's shader before closing, unlike the
                // dismiss buttons of the other popups.
                btnDismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final TextStickerStyle textEntity = getSelectedTextEntity();
                        if (textEntity != null) {
                            textEntity.paint.setShader(null);

                            textEntity.render(true);
                            motionView.invalidate();
                        }
                        popup.dismiss();

                    }
                });


        // Same placement and dragging as the stroke popup.
        popup.showAsDropDown(textEditPanel, 50, -30);
        // Let the popup be dragged around the screen
        layout.setOnTouchListener(new View.OnTouchListener() {
            int orgX, orgY, dx, dy;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        orgX = (int) event.getX();
                        orgY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        dx = (int) event.getRawX() - orgX;
                        dy = (int) event.getRawY() - orgY;
                        popup.update(dx, dy, -1, -1, true);
                        break;
                }
                return true;
            }
        });

    }



}
