/*
 * Lets the user pick images, cut each one out on an EraserView and hand back the path of the saved
 * result. onCreate asks for storage write permission on Android M and later, reads the
 * "errasetype" extra and opens a document picker under request 3000. It also works out the canvas
 * size from the display metrics. When several images are picked, each goes straight to loadImage,
 * which scales it and builds a fresh EraserView. When one image is picked, it is copied and
 * cropped, and the crop result path is returned at once. onClick sets EraserView modes and panels,
 * and Next either returns the saved path or passes it to MainActivity under request 3001.
 */
package com.abc.android.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import appwala.personal.whatsappstickermaker.R;
import appwala.personal.whatsappstickermaker.simplecropimage.CropImage;

import app.crop.view.eraser.core.EraserView;

import sticker.editor.eraser.listener.MagicSeekBarListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import team.uptech.motionviews.ui.MainActivity;

/**
 * All fields are public. The view and button fields are assigned only in loadImage, so onClick and
 * the undo/redo state helpers expect at least one image to have been loaded.
 */
public class NoEraserActivity extends Activity implements View.OnClickListener {
    public EraserView eraserView;
    public RelativeLayout mainLayout;
    /**
     * Heights in pixels of the bars above and below the canvas, from 110 and 60
     * density-independent units.
     */
    public int topBarHeight;
    public int bottomBarHeight;
    public double density;
    public int screenWidth;
    /**
     * canvasHeight is the screen height minus both bars. canvasRatio, which is canvasHeight
     * divided by screenWidth, decides in loadImage whether an image fits to width or to height.
     */
    public int canvasHeight;
    public double canvasRatio;
    public Button eraseButton;
    public Button magicButton;
    public Button mirrorButton;
    public Button positionButton;
    public ImageView eraseSubButton;
    public ImageView unEraseSubButton;
    public ImageView brushSize1Button;
    public ImageView brushSize2Button;
    public ImageView brushSize3Button;
    public ImageView brushSize4Button;
    public Intent intent;
    /**
     * Only checked for null: when set, Next returns the saved path to this activity's caller
     * instead of opening MainActivity.
     */
    public String eraseType;
    public Bitmap bitmap;

    public RelativeLayout eraserLayout;
    public RelativeLayout magicWandLayout;
    public SeekBar magicSeekBar;
    public ImageView magicRemoveButton;
    public ImageView magicRestoreButton;
    public Button nextButton;

    /**
     * Only index 0 is used, as the copy target for a single picked image before it is cropped.
     */
    public File[] file = new File[6];
    public int scaledWidth;
    public int scaledHeight;
    public double bitmapRatio;

    public ImageView undoView;
    public ImageView redoView;
    public ImageView colorView;
    /**
     * Cycles through 0, 1 and 2 for the drawable background, white and black. Each colour button
     * press advances it modulo 3.
     */
    public int color_mode=0;
    public File filePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bground_activity_eraser);

        ContentResolver resolver = getContentResolver();
        // The permission request is asynchronous, so the picker below opens without waiting for
        // the user's answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        }

        intent = getIntent();
        // A missing extra leaves eraseType null, which makes Next open MainActivity.
        eraseType = intent.getStringExtra("errasetype");

       // The picker result arrives only after onCreate returns, so the canvas metrics set below
       // are in place before loadImage uses them.
       openImagePicker();
            try {
                // Any failure here is swallowed and leaves file[0] null. The single-image branch
                // of onActivityResult would then fail inside its own catch and show a message.
                filePath = new File(getFilesDir(), getString(R.string.app_name));
                filePath.mkdirs();
                file[0] = new File(filePath, "cropphoto1" + ".png");
            }
            catch (Exception e)
            {}

            mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
            density = getResources().getDisplayMetrics().density;
            // With a density of 3.0 the bars are 330 and 180 pixels.
            topBarHeight = (int) (110 * density);
            bottomBarHeight = (int) (60 * density);
            screenWidth = getResources().getDisplayMetrics().widthPixels;
            // Example: a 1080x2340 screen at density 3.0 gives canvasHeight 2340 - 330 - 180 =
            // 1830 and canvasRatio about 1.694.
            canvasHeight = getResources().getDisplayMetrics().heightPixels  - topBarHeight - bottomBarHeight;
            canvasRatio = (double) canvasHeight / (double) screenWidth;
        }
    /**
     * ACTION_OPEN_DOCUMENT with multiple selection returns several picks in getClipData and a
     * single pick in getData. Both are handled under request code 3000 in onActivityResult.
     * newimage also reaches this method.
     */
    public final void openImagePicker() {
        Intent pickImageIntent;
            pickImageIntent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            pickImageIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            pickImageIntent.setType("image/*");
            startActivityForResult(pickImageIntent, 3000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        int currentVersion = Build.VERSION.SDK_INT;
        super.onActivityResult(requestCode, resultCode, intent);

        // Forwards MainActivity's STICKER_PATH unchanged to this activity's caller. If the path is
        // missing, this screen stays open.
        if (resultCode == RESULT_OK && requestCode == 3001) {
            if(intent != null){
                String imagePath = intent.getStringExtra("STICKER_PATH");
                if (imagePath != null) {
                    Intent data = new Intent();
                    data.putExtra("STICKER_PATH", imagePath);
                    setResult(RESULT_OK, data);
                    finish();

                }
            }
        }

        // The crop screen returns its output path as image-path, and that path becomes the result.
        // A single pick therefore never reaches the eraser.
        if (resultCode == RESULT_OK && requestCode == 4001) {
            String croppedPath = intent.getStringExtra("image-path");
            if (croppedPath == null) return;
            String path = (String) croppedPath;
            File file = new File(path);

            Intent data = new Intent();
            data.putExtra("STICKER_PATH", path);
            setResult(RESULT_OK, data);
            finish();

        }


        // A cancelled picker is skipped, even when it returns an intent without data.
        if (resultCode == RESULT_OK && requestCode == 3000 && intent!=null) {
            // Multiple picks go straight to the eraser one by one without cropping. Each call
            // replaces the EraserView and rebinds the buttons, so the last image loaded is the one
            // shown and the controls act on.
            if (intent.getClipData() != null) {
                ClipData mClipData = intent.getClipData();

                for (int i = 0; i < mClipData.getItemCount(); i++) {
                    ClipData.Item item = mClipData.getItemAt(i);
                    Uri uri = item.getUri();
                    // The persistable read grant is taken for each item, so the URI can be
                    // reopened after this result.
                    if (currentVersion >= Build.VERSION_CODES.KITKAT) {
                        getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    try {
                        loadImage(uri, this);

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Could not open the image", Toast.LENGTH_SHORT).show();
                    }

                }
            } else {
                Uri originalUri = intent.getData();
                if (currentVersion >= Build.VERSION_CODES.KITKAT) {
                    getContentResolver().takePersistableUriPermission(originalUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // A single pick is copied to file[0] in 1KB chunks and then sent to the crop
                // screen. On any exception nothing is loaded and a message is shown.
                try (InputStream is = getContentResolver().openInputStream(intent.getData());
                     FileOutputStream fos = new FileOutputStream(file[0])) {
                byte[] data = new byte[1024];
                int len;
                while ((len = is.read(data)) != -1) {
                    fos.write(data, 0, len);
                }
                fos.close();
                is.close();
                // The crop screen reads the private copy in app storage, not the content URI.
                startCrop(file[0].getPath());
           }
            catch (Exception e)
            {
                Toast.makeText(this, "Could not open the image", Toast.LENGTH_SHORT).show();
            }


            }

        }
    }

    /**
     * Decodes the full image, scales it to fit the canvas while keeping its aspect ratio, then
     * builds a new EraserView and binds every control to this activity. Binding happens here
     * rather than in onCreate, so the controls only respond once an image exists.
     */
    public void loadImage(Uri uri, Context mContext) throws IOException {

        bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), uri);
        bitmapRatio = (double) bitmap.getHeight() / (double) bitmap.getWidth();

        // Example on a 1080x1830 canvas: a 1000x800 image has ratio 0.8, below 1.694, so it
        // becomes 1080 wide and (int)(1080*0.8) = 864 high. A 1000x2000 image has ratio 2.0 and
        // becomes 1830 high and 915 wide.
        if (bitmapRatio < canvasRatio) { // align to screen width
            scaledWidth = screenWidth;
            scaledHeight = (int) ((double) scaledWidth * ((double) bitmap.getHeight() / (double) bitmap.getWidth()));
        }
        else { // align to screen height
            scaledHeight = canvasHeight;
            scaledWidth = (int) ((double) scaledHeight * ((double) bitmap.getWidth() / (double) bitmap.getHeight()));
        }
        // Passing false for the filter flag turns off bilinear filtering during scaling.
        bitmap = Bitmap.createScaledBitmap(bitmap, (int) scaledWidth, (int) scaledHeight, false);

        // The view for the previous image goes, so only this one is shown and kept in memory.
        mainLayout.removeView(eraserView);
        // The view covers the whole canvas, and the scaled bitmap's own size is passed separately
        // so the view can place it inside.
        eraserView = new EraserView(this, bitmap, scaledWidth, scaledHeight, screenWidth, canvasHeight);
        eraserView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, canvasHeight));
        mainLayout.addView(eraserView);

        eraseButton = (Button) findViewById(R.id.eraseButton);
        eraseButton.setOnClickListener(this);

        magicButton = (Button) findViewById(R.id.magicButton);
        magicButton.setOnClickListener(this);

        mirrorButton = (Button) findViewById(R.id.mirrorButton);
        mirrorButton.setOnClickListener(this);

        positionButton = (Button) findViewById(R.id.positionButton);
        positionButton.setOnClickListener(this);


        eraseSubButton = (ImageView) findViewById(R.id.erase_sub_button);
        eraseSubButton.setOnClickListener(this);

        unEraseSubButton = (ImageView) findViewById(R.id.unerase_sub_button);
        unEraseSubButton.setOnClickListener(this);

        brushSize1Button = (ImageView) findViewById(R.id.brush_size_1_button);
        brushSize1Button.setOnClickListener(this);

        brushSize2Button = (ImageView) findViewById(R.id.brush_size_2_button);
        brushSize2Button.setOnClickListener(this);

        brushSize3Button = (ImageView) findViewById(R.id.brush_size_3_button);
        brushSize3Button.setOnClickListener(this);

        brushSize4Button = (ImageView) findViewById(R.id.brush_size_4_button);
        brushSize4Button.setOnClickListener(this);


        magicSeekBar = (SeekBar) findViewById(R.id.magic_seekbar);
        // The seekbar starts at 15 here, but every switch into a magic mode resets it to 0 through
        // resetMagicThreshold.
        magicSeekBar.setProgress(15);
        // Seekbar changes are handled by a listener that is given this activity.
        magicSeekBar.setOnSeekBarChangeListener(new MagicSeekBarListener(NoEraserActivity.this));

        magicRemoveButton = (ImageView) findViewById(R.id.magic_remove_button);
        magicRemoveButton.setOnClickListener(this);

        magicRestoreButton = (ImageView) findViewById(R.id.magic_restore_button);
        magicRestoreButton.setOnClickListener(this);

        nextButton = (Button) findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);

        undoView = (ImageView) findViewById(R.id.undoButton);
        undoView.setOnClickListener(this);

        redoView = (ImageView) findViewById(R.id.redoButton);
        redoView.setOnClickListener(this);
        // Only the redo state is refreshed for the new view here; the undo state is refreshed on
        // the next click.
        updateRedoState();

        eraserLayout=(RelativeLayout) findViewById(R.id.eraser_layout);
        magicWandLayout=(RelativeLayout) findViewById(R.id.magicWand_layout);
        // Erase is marked as the active mode for a newly loaded image.
        eraseButton.setSelected(true);

        colorView=(ImageView) findViewById(R.id.colorButton);
        colorView.setOnClickListener(this);
    }

    /**
     * The View parameter is unused. This reopens the picker, and its result replaces the current
     * EraserView.
     */
    public void newimage(View view) {
        openImagePicker();
    }

    @Override
    public void onClick(View view) {
        // Undo and redo are refreshed before every action, so they reflect the history before this
        // click. The undo and redo cases refresh again afterwards.
        updateUndoState();
        updateRedoState();
        switch(view.getId()) {
            case R.id.colorButton:
                // Example: from 2 the next press gives (2+1)%3 = 0, back to the drawable
                // background. The colour button's own background shows the colour that the next
                // press will select.
                color_mode = (color_mode+1)%3;
                if(color_mode==0) {
                    mainLayout.setBackgroundResource(R.drawable.bg);
                    colorView.setBackgroundResource(R.drawable.white_drawable);
                }
                else if(color_mode==1){
                    mainLayout.setBackgroundColor(Color.WHITE);
                    colorView.setBackgroundResource(R.drawable.black_drawable);
                }
                else if(color_mode==2){
                    mainLayout.setBackgroundColor(Color.BLACK);
                    colorView.setBackgroundResource(R.drawable.transparent_drawable);
                }
                break;
            case R.id.eraseButton:
                // Mode 0 is shared with the erase sub-button. Pressing erase again hides or shows
                // its panel while the mode stays set.
                eraserView.setMode(0);
                if(eraserLayout.getVisibility() == View.VISIBLE) {
                    eraserLayout.setVisibility(View.GONE);
                }
                else {
                    eraserLayout.setVisibility(View.VISIBLE);
                }
                magicWandLayout.setVisibility(View.GONE);

                clearModeSelection();
                clearEraseSelection();
                eraseSubButton.setSelected(true);
                eraseButton.setSelected(true);
                break;

            case R.id.positionButton:
                // Mode 4 hides both panels and marks only the position button.
                eraserView.setMode(4);

                findViewById(R.id.magicWand_layout).setVisibility(View.GONE);
                findViewById(R.id.eraser_layout).setVisibility(View.GONE);
                clearModeSelection();
                positionButton.setSelected(true);
                break;

            case R.id.erase_sub_button:
                eraserView.setMode(0);

                clearEraseSelection();
                eraseSubButton.setSelected(true);
                break;

            case R.id.unerase_sub_button:
                eraserView.setMode(1);

                clearEraseSelection();
                unEraseSubButton.setSelected(true);
                break;

            // The four brush buttons pass sizes 40, 60, 80 and 100 to EraserView, and only the
            // pressed one stays selected.
            case R.id.brush_size_1_button:
                clearBrushSelection();
                eraserView.setBrushSize(40);
                brushSize1Button.setSelected(true);
                break;

            case R.id.brush_size_2_button:
                clearBrushSelection();
                eraserView.setBrushSize(60);
                brushSize2Button.setSelected(true);
                break;

            case R.id.brush_size_3_button:
                clearBrushSelection();
                eraserView.setBrushSize(80);
                brushSize3Button.setSelected(true);
                break;

            case R.id.brush_size_4_button:
                clearBrushSelection();
                eraserView.setBrushSize(100);
                brushSize4Button.setSelected(true);
                break;

            // Mirror hides both panels but changes neither the mode nor the selected buttons.
            case R.id.mirrorButton:
                findViewById(R.id.eraser_layout).setVisibility(View.GONE);
                findViewById(R.id.magicWand_layout).setVisibility(View.GONE);
                eraserView.mirror();
                break;

            case R.id.magicButton:
                // Entering magic mode always starts in mode 2 with the remove button selected and
                // the threshold at 0. The panel toggles like the erase panel.
                eraserView.setMode(2);

                if(magicWandLayout.getVisibility() == View.VISIBLE) {
                    magicWandLayout.setVisibility(View.GONE);
                }
                else{
                    magicWandLayout.setVisibility(View.VISIBLE);
                }

                eraserLayout.setVisibility(View.GONE);
                clearModeSelection();
                clearMagicSelection();
                resetMagicThreshold();
                magicRemoveButton.setSelected(true);
                magicButton.setSelected(true);
                break;

            case R.id.magic_remove_button:
                clearMagicSelection();
                magicRemoveButton.setSelected(true);
                eraserView.setMode(2);
                resetMagicThreshold();
                break;

            // Mode 3 is the restore counterpart of mode 2, and both reset the threshold to 0.
            case R.id.magic_restore_button:
                clearMagicSelection();
                magicRestoreButton.setSelected(true);

                eraserView.setMode(3);
                resetMagicThreshold();
                break;

            case R.id.nextButton:
               // saveResult supplies the saved path. With eraseType set, the path goes straight
               // back to the caller. Otherwise MainActivity receives it as imagePath, and its
               // answer comes back under request 3001.
               if(eraseType != null) {
                   Intent data = new Intent();
                   data.putExtra("STICKER_PATH", eraserView.saveResult(this));
                   setResult(RESULT_OK, data);
                   finish();
               } else {
                   Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                   intent.putExtra("imagePath", eraserView.saveResult(this));
                   startActivityForResult(intent, 3001);
               }
                   break;


            case R.id.undoButton:
                findViewById(R.id.eraser_layout).setVisibility(View.GONE);
                findViewById(R.id.magicWand_layout).setVisibility(View.GONE);

                // After undo, the undo button is set from canUndo inline, in the same way
                // updateUndoState does it.
                eraserView.undo();
                if(eraserView.canUndo()) {
                    undoView.setEnabled(true);
                    undoView.setAlpha(1f);
                }
                else {
                    undoView.setEnabled(false);
                    undoView.setAlpha(0.3f);
                }
                updateRedoState();
                break;

            case R.id.redoButton:
                findViewById(R.id.eraser_layout).setVisibility(View.GONE);
                findViewById(R.id.magicWand_layout).setVisibility(View.GONE);

                eraserView.redo();
                updateUndoState();
                updateRedoState();
                break;
        }
    }

    /**
     * These clear helpers only unselect their group of buttons. Each caller then selects the
     * button that should be active.
     */
    public void clearBrushSelection() {
        brushSize1Button.setSelected(false);
        brushSize2Button.setSelected(false);
        brushSize3Button.setSelected(false);
        brushSize4Button.setSelected(false);
    }

    public void clearModeSelection() {
        eraseButton.setSelected(false);
        magicButton.setSelected(false);
        mirrorButton.setSelected(false);
        positionButton.setSelected(false);
    }

    /**
     * Keeps the seekbar and the view's magic threshold together at 0.
     */
    public void resetMagicThreshold() {
        magicSeekBar.setProgress(0);
        eraserView.setMagicThreshold(0);
    }

    public void clearEraseSelection()
    {
        eraseSubButton.setSelected(false);
        unEraseSubButton.setSelected(false);
    }

    public void clearMagicSelection()
    {
        magicRemoveButton.setSelected(false);
        magicRestoreButton.setSelected(false);
    }

    /**
     * Asks CropImage for a square crop (aspect 2:2) with scaling and a circle-crop flag, using the
     * extra keys as they stand. The result comes back under request 4001.
     */
    public final void startCrop(String imagePath) {
        Intent intent1 = new Intent(this, CropImage.class);
        intent1.putExtra("image-path", imagePath);
        intent1.putExtra("scale", true);
        intent1.putExtra("circleCrop", "true");
        intent1.putExtra("aspectX", 2);
        intent1.putExtra("aspectY", 2);
        intent1.putExtra("Select image", "Crop Photo  " + 1);
        startActivityForResult(intent1, 4001);
    }


    /**
     * Disabled buttons are dimmed to 30% alpha, and enabled ones are shown at full alpha.
     */
    public void updateRedoState() {
        if(eraserView.canRedo()) {
            redoView.setEnabled(true);
            redoView.setAlpha(1f);
        }
        else {
            redoView.setEnabled(false);
            redoView.setAlpha(0.3f);
        }
    }

    /**
     * Works like updateRedoState but for undo. Both read the EraserView history, so eraserView
     * must already exist.
     */
    public void updateUndoState() {
        if(eraserView.canUndo()) {
            undoView.setEnabled(true);
            undoView.setAlpha(1f);
        }
        else {
            undoView.setEnabled(false);
            undoView.setAlpha(0.3f);
        }
    }
}
