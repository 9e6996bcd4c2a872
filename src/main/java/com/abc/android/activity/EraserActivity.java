/*
 * Lets the user pick an image, crop it, and then erase or restore parts of it in an EraserView
 * before passing the result on. onCreate measures the drawing area, prepares cropFiles[0] and
 * opens the document picker (request 3000). onActivityResult copies the pick into that file and
 * starts CropImage (4001), and the cropped file is scaled by fitBitmapToView, which swaps in a
 * fresh EraserView and rebinds the toolbar. onClick routes toolbar taps to the current EraserView.
 * With the "errasetype" extra, Next returns the saved path to the caller; otherwise it opens
 * MainActivity (3001) and forwards the path that comes back.
 */
package com.abc.android.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import team.uptech.motionviews.ui.MainActivity;

public class EraserActivity extends Activity implements View.OnClickListener {
    /**
     * Background choice for mainLayout, cycled through 0, 1 and 2 by the color button.
     */
    public int colorMode = 0;
    /**
     * Six slots are allocated, but only index 0 is assigned and read in this class.
     */
    public File[] cropFiles;
    public Button eraseButton, magicButton, mirrorButton, positionButton, nextButton;
    public ImageView undoButton, redoButton, brushSize1Button, brushSize2Button, brushSize3Button, brushSize4Button, magicRemoveButton, magicRestoreButton, eraseSubButton, uneraseSubButton, colorButton;
    /**
     * Header and footer heights in pixels, converted from 110 and 60 dp in onCreate and taken off
     * the screen height to give canvasHeight.
     */
    public int headerHeight;
    public int footerHeight;

    public RelativeLayout eraserLayout, magicWandLayout, mainLayout;
    public EraserView eraserView;

    public Intent intent;
    public double density;
    public File outputDir;
    public Bitmap bitmap;
    /**
     * Read from the "errasetype" extra; whether it is null decides what the Next button does.
     */
    public String eraseType;
    /**
     * screenWidth and canvasHeight describe the drawing area; bitmapWidth and bitmapHeight are the
     * scaled image size, recomputed for each loaded image.
     */
    public int screenWidth, canvasHeight, bitmapWidth, bitmapHeight;
    /**
     * Both ratios are height divided by width; comparing them picks which side of the image is
     * fitted to the drawing area.
     */
    public double bitmapRatio, screenRatio;
    public SeekBar magicSeekBar;

    /**
     * The array is allocated here so the slot already exists when onCreate assigns cropFiles[0].
     */
    public EraserActivity() {
        cropFiles = new File[6];
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Read once and used to gate takePersistableUriPermission, which the platform provides
        // from KitKat on.
        int sdk = Build.VERSION.SDK_INT;

        super.onActivityResult(requestCode, resultCode, data);
        // Result from MainActivity (3001): the sticker path it returns is passed unchanged to this
        // activity's caller and the activity closes. With no path, the editor stays open.
        if ((resultCode == RESULT_OK) && (requestCode == 3001) && (data != null)) {
            String path = data.getStringExtra("STICKER_PATH");

            if (path != null) {
                Intent intent = new Intent();
                intent.putExtra("STICKER_PATH", path);
                setResult(RESULT_OK, intent);
                finish();
            }

        }
        // Result from CropImage (4001). Unlike the other branches, data is read here
        // without a null check.
        if ((resultCode == RESULT_OK) && (requestCode == 4001)) {
            String imagePath = data.getStringExtra("image-path");
            if (imagePath == null) {
                return;
            }
            File file = new File(imagePath);
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            // The decoded crop is scaled to the drawing area and shown in a new EraserView.
            fitBitmapToView(bitmap);
        }

        // Result from the document picker (3000). A cancelled picker is skipped, even when it
        // returns an intent without data.
        if ((resultCode == RESULT_OK) && requestCode == 3000 && data != null) {
            ClipData clipdata = data.getClipData();

            // A multi-item ClipData skips cropping and loads each URI straight into a new
            // EraserView. Each item replaces the previous view in mainLayout, so the last one
            // stays.
            if (clipdata != null) {
                ClipData mClipData = data.getClipData();
                for (int i = 0; i < mClipData.getItemCount(); i++) {
                    ClipData.Item item = mClipData.getItemAt(i);
                    Uri sharedUri = item.getUri();
                    if (sdk >= Build.VERSION_CODES.KITKAT) {
                        getContentResolver().takePersistableUriPermission(sharedUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    try {
                        loadImageFromUri(sharedUri, this);
                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(this, "Could not open the image", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                Uri uri = data.getData();
                if (sdk >= Build.VERSION_CODES.KITKAT) {
                    getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                // try-with-resources closes both streams even when the copy fails part way.
                try (InputStream openInputStream = getContentResolver().openInputStream(data.getData());
                     FileOutputStream fileOutputStream = new FileOutputStream(EraserActivity.this.cropFiles[0])) {
                    // The picked image is copied into cropFiles[0], so the crop screen gets a
                    // plain file path instead of a content URI. If cropFiles[0] is null because
                    // directory setup failed in onCreate, the copy throws and the pick is dropped.
                    byte[] bArr = new byte[1024];
                    while (true) {
                        // Copies in 1024-byte chunks until read returns -1. Only read bytes are
                        // written, since the last chunk is usually short; a 2500-byte image is
                        // written as 1024, 1024 and 452.
                        int read = openInputStream.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                    }
                    fileOutputStream.close();
                    openInputStream.close();
                    // The crop result comes back to onActivityResult under request code 4001.
                    startCrop(EraserActivity.this.cropFiles[0].getPath());
                } catch (Exception e) {
                    // Any failure while reading, copying or cropping ends the flow with a message.
                    // No crop screen is opened.
                    Toast.makeText(this, "Could not open the image", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
         // Undo and redo buttons are refreshed before each tap is handled; the undo and redo cases
         // refresh them again after changing the history.
         updateUndoState();
                updateRedoState();
                switch (view.getId()) {
                    case R.id.colorButton:
                        // Cycles 0, 1, 2, 0: from mode 2, (2 + 1) % 3 = 0 restores the bg
                        // drawable. Each step's button icon shows the white or black background
                        // the next tap will set.
                        int i = (this.colorMode + 1) % 3;
                        if (i == 0) {
                            mainLayout.setBackgroundResource(R.drawable.bg);
                            this.colorButton.setBackgroundResource(R.drawable.white_drawable);
                        } else if (i == 1) {
                            mainLayout.setBackgroundColor(Color.WHITE);
                            this.colorButton.setBackgroundResource(R.drawable.black_drawable);
                        } else if (i == 2) {
                            mainLayout.setBackgroundColor(Color.BLACK);
                            this.colorButton.setBackgroundResource(R.drawable.transparent_drawable);
                        }
                        this.colorMode = i;
                        break;

                    case R.id.eraseButton:
                        // Mode 0 is the mode the erase tool and erase sub-button select. The
                        // eraser panel toggles while the magic panel is always hidden, and the
                        // selection is reset so that only erase and its erase sub-button stay
                        // highlighted.
                        eraserView.setMode(0);

                        if (eraserLayout.getVisibility() == View.VISIBLE) {
                            eraserLayout.setVisibility(View.GONE);
                        } else {
                            eraserLayout.setVisibility(View.VISIBLE);
                        }

                        magicWandLayout.setVisibility(View.GONE);

                        clearModeSelection();

                        // Clear erase type selection
                        clearEraseSelection();

                        // Highlight erase tool panel
                        eraseSubButton.setSelected(true);

                        eraseButton.setSelected(true);
                        break;
                    case R.id.magicButton:
                        // Mode 2 is the magic remove mode. Opening the magic tool resets the
                        // threshold to 0 and makes remove the highlighted sub-mode, so each visit
                        // starts from the same state.
                        eraserView.setMode(2);

                        if (magicWandLayout.getVisibility() == View.VISIBLE) {
                            magicWandLayout.setVisibility(View.GONE);
                        } else {
                            magicWandLayout.setVisibility(View.VISIBLE);
                        }

                        // Hide eraser panel
                        eraserLayout.setVisibility(View.GONE);

                        // Clear main tool selection
                        clearModeSelection();

                        // Clear magic wand type selection
                        clearMagicSelection();

                        // Reset threshold to 0
                        resetMagicThreshold();

                        // Highlight default selected magic mode (remove)
                        magicRemoveButton.setSelected(true);

                        // Highlight main tool selection
                        magicButton.setSelected(true);
                        break;
                    case R.id.mirrorButton:
                        // Mirroring hides both panels but keeps the current mode and tool
                        // highlight.
                        findViewById(R.id.eraser_layout).setVisibility(View.GONE);
                        findViewById(R.id.magicWand_layout).setVisibility(View.GONE);
                        eraserView.mirror();
                        break;
                    case R.id.positionButton:
                        // Mode 4 has no panel, so both panels are hidden and only the position
                        // button stays highlighted.
                        eraserView.setMode(4);

                        findViewById(R.id.magicWand_layout).setVisibility(View.GONE);
                        findViewById(R.id.eraser_layout).setVisibility(View.GONE);

                        // Clear main tool selection
                        clearModeSelection();

                        positionButton.setSelected(true);
                        break;
                    case R.id.undoButton:
                        findViewById(R.id.eraser_layout).setVisibility(View.GONE);
                        findViewById(R.id.magicWand_layout).setVisibility(View.GONE);

                        // After undo, the inline block sets the undo button the same way as
                        // updateUndoState: enabled and opaque while more history remains,
                        // otherwise disabled and dimmed.
                        eraserView.undo();

                        // Set undo button enable/disabled appearance
                        if (eraserView.canUndo()) {
                            undoButton.setEnabled(true);
                            undoButton.setAlpha(1.0f);
                        } else {
                            undoButton.setEnabled(false);
                            undoButton.setAlpha(0.3f);
                        }

                        // Set redo button enable/disabled appearance
                        updateRedoState();
                        break;
                    case R.id.redoButton:
                        findViewById(R.id.eraser_layout).setVisibility(View.GONE);
                        findViewById(R.id.magicWand_layout).setVisibility(View.GONE);

                        eraserView.redo();

                        // Set undo button enable/disabled appearance
                        updateUndoState();

                        // Set redo button enable/disabled appearance
                        updateRedoState();
                        break;
                    case R.id.erase_sub_button:

                        // Changes only the mode and sub-button highlight; the eraser panel stays
                        // as it is.
                        eraserView.setMode(0);

                        // Clear erase type selection
                        clearEraseSelection();

                        // Highlight selection
                        eraseSubButton.setSelected(true);
                        break;
                    case R.id.unerase_sub_button:

                        // Mode 1 restores erased pixels, as selected by the unerase sub-button.
                        eraserView.setMode(1);

                        // Clear erase type selection
                        clearEraseSelection();

                        // Highlight selection
                        uneraseSubButton.setSelected(true);
                        break;

                    case R.id.brush_size_1_button:
                        clearBrushSelection();
                        // Sizes 40, 60, 80 and 100 are passed to setBrushSize as they are.
                        // Clearing first keeps exactly one size button highlighted.
                        eraserView.setBrushSize(40);

                        // Highlight selection
                        brushSize1Button.setSelected(true);
                        break;
                    case R.id.brush_size_2_button:
                        clearBrushSelection();
                        eraserView.setBrushSize(60);

                        // Highlight selection
                        brushSize2Button.setSelected(true);
                        break;
                    case R.id.brush_size_3_button:
                        clearBrushSelection();
                        eraserView.setBrushSize(80);

                        // Highlight selection
                        brushSize3Button.setSelected(true);
                        break;
                    case R.id.brush_size_4_button:
                        clearBrushSelection();
                        eraserView.setBrushSize(100);

                        // Highlight selection
                        brushSize4Button.setSelected(true);
                        break;
                    case R.id.magic_remove_button:
                        // Clear magic wand selection
                        clearMagicSelection();

                        // Highlight selection
                        magicRemoveButton.setSelected(true);

                        // Switching between remove (mode 2) and restore (mode 3) also puts the
                        // seek bar and the view's threshold back to 0.
                        eraserView.setMode(2);
                        resetMagicThreshold();
                        break;
                    case R.id.magic_restore_button:
                        // Clear magic wand selection
                        clearMagicSelection();

                        // Highlight selection
                        magicRestoreButton.setSelected(true);

                        eraserView.setMode(3);
                        resetMagicThreshold();
                        break;
                    case R.id.nextButton:
                        // With an erase type, the saved file path goes straight back to the
                        // caller. Without one, MainActivity gets it as "imagePath", and its answer
                        // arrives under 3001 and is forwarded from onActivityResult.
                        if (eraseType != null) {
                            Intent intent = new Intent();
                            intent.putExtra("STICKER_PATH", eraserView.saveResult(EraserActivity.this));
                            setResult(RESULT_OK, intent);

                            finish();
                        } else {
                            Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                            intent.putExtra("imagePath", eraserView.saveResult(this));
                            startActivityForResult(intent, 3001);
                        }

                        break;
                }
    }

    /**
     * Scales the image to fit the drawing area while keeping its proportions. With a 1080 x 1600
     * area (screenRatio about 1.48), a 2000 x 1000 image has ratio 0.5, so its width becomes 1080
     * and its height 540. A 1000 x 3000 image has ratio 3, so its height becomes 1600 and its
     * width 533, truncated from 533.33.
     */
    public void fitBitmapToView(Bitmap bitmap) {
        this.bitmap = bitmap;
        bitmapRatio = (double) bitmap.getHeight() / (double) bitmap.getWidth();

        if (bitmapRatio < screenRatio) {
            // Image is wider than the drawing area
            bitmapWidth = screenWidth;
            bitmapHeight = (int) ((double) bitmap.getHeight() / (double) bitmap.getWidth() * (double) bitmapWidth);
        } else {
            // Image is taller than the drawing area
            bitmapHeight = canvasHeight;
            bitmapWidth = (int) ((double) bitmap.getWidth() / (double) bitmap.getHeight() * (double) bitmapHeight);
        }

        // The last argument turns filtering off, so scaling takes nearest pixels without
        // smoothing.
        this.bitmap = Bitmap.createScaledBitmap(this.bitmap, bitmapWidth, bitmapHeight, false);

        // Create EraserView and add to layout, in place of the one for the previous image
        mainLayout.removeView(eraserView);
        // The view gets both the scaled image size and the full drawing area size, and the image
        // may be smaller than the area on one side.
        eraserView = new EraserView(this, this.bitmap, bitmapWidth, bitmapHeight, screenWidth, canvasHeight);
        eraserView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, canvasHeight));
        mainLayout.addView(eraserView);

        // Rebinding resets the seek bar to 15, highlights the erase tool and refreshes the redo
        // button for the new view; the undo button is not refreshed here.
        bindViews();
    }


    /**
     * Does the same fit and view swap as fitBitmapToView, but decodes straight from a content URI.
     * An IOException is left to the caller, which shows a toast.
     */
    public void loadImageFromUri(Uri uri, Context context) throws IOException {
        bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        bitmapRatio = (double) bitmap.getHeight() / (double) bitmap.getWidth();

        if (bitmapRatio < screenRatio) {
            // Image is wider than the drawing area
            bitmapWidth = screenWidth;
            bitmapHeight = (int) ((double) bitmap.getHeight() / (double) bitmap.getWidth() * (double) bitmapWidth);
        } else {
            // Image is taller than the drawing area
            bitmapHeight = canvasHeight;
            bitmapWidth = (int) ((double) bitmap.getWidth() / (double) bitmap.getHeight() * (double) bitmapHeight);
        }

        bitmap = Bitmap.createScaledBitmap(bitmap, bitmapWidth, bitmapHeight, false);

        // Create EraserView and add to layout, in place of the one for the previous image
        mainLayout.removeView(eraserView);
        eraserView = new EraserView(this, bitmap, bitmapWidth, bitmapHeight, screenWidth, canvasHeight);
        eraserView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, canvasHeight));
        mainLayout.addView(eraserView);

        bindViews();

    }

    /**
     * Toolbar click listeners are attached only here, so they take effect only once an image has
     * been loaded into an EraserView. This must run after eraserView is set, because
     * updateRedoState reads it.
     */
    public void bindViews() {
        eraseButton = findViewById(R.id.eraseButton);
        eraseButton.setOnClickListener(this);

        magicButton = findViewById(R.id.magicButton);
        magicButton.setOnClickListener(this);

        mirrorButton = findViewById(R.id.mirrorButton);
        mirrorButton.setOnClickListener(this);


        positionButton = findViewById(R.id.positionButton);
        positionButton.setOnClickListener(this);

        eraseSubButton = findViewById(R.id.erase_sub_button);
        eraseSubButton.setOnClickListener(this);

        uneraseSubButton = findViewById(R.id.unerase_sub_button);
        uneraseSubButton.setOnClickListener(this);

        brushSize1Button = findViewById(R.id.brush_size_1_button);
        brushSize1Button.setOnClickListener(this);

        brushSize2Button = findViewById(R.id.brush_size_2_button);
        brushSize2Button.setOnClickListener(this);

        brushSize3Button = findViewById(R.id.brush_size_3_button);
        brushSize3Button.setOnClickListener(this);

        brushSize4Button = findViewById(R.id.brush_size_4_button);
        brushSize4Button.setOnClickListener(this);

        magicSeekBar = findViewById(R.id.magic_seekbar);
        // Setting the progress to 15 does not reach the EraserView: onProgressChanged is empty,
        // and the threshold is passed on only when the user releases the bar.
        magicSeekBar.setProgress(15);
        magicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // On release the threshold is stored, and in mode 2 or 3 the magic action is run
                // again with it. In other modes the value is only stored.
                eraserView.setMagicThreshold(seekBar.getProgress());

                // Redo magic action
                if (eraserView.getMode() == 2) {
                    eraserView.applyMagicRemove();
                } else if (eraserView.getMode() == 3) {
                    eraserView.applyMagicRestore();
                }
                eraserView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }
        });

        magicRemoveButton = findViewById(R.id.magic_remove_button);
        magicRemoveButton.setOnClickListener(this);

        magicRestoreButton = findViewById(R.id.magic_restore_button);
        magicRestoreButton.setOnClickListener(this);

        nextButton = findViewById(R.id.nextButton);
        nextButton.setOnClickListener(this);

        undoButton = findViewById(R.id.undoButton);
        undoButton.setOnClickListener(this);

        redoButton = findViewById(R.id.redoButton);
        redoButton.setOnClickListener(this);

        updateRedoState();

        eraserLayout = findViewById(R.id.eraser_layout);
        magicWandLayout = findViewById(R.id.magicWand_layout);

        // Highlight default selected mode (erase)
        eraseButton.setSelected(true);

        colorButton = findViewById(R.id.colorButton);
        this.colorButton.setOnClickListener(this);
    }

    /**
     * Opens the system document picker for a single image; the pick comes back under request code
     * 3000.
     */
    public final void openImagePicker() {
        Intent intent2 = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent2.putExtra("android.intent.extra.ALLOW_MULTIPLE", false);
        intent2.setType("image/*");
        startActivityForResult(intent2, 3000);
    }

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
     * Sets the seek bar and the view's threshold to 0 together so they show the same value.
     */
    public void resetMagicThreshold() {
        magicSeekBar.setProgress(0);
        eraserView.setMagicThreshold(0);
    }

    public void clearEraseSelection() {
        eraseSubButton.setSelected(false);
        uneraseSubButton.setSelected(false);
    }

    public void clearMagicSelection() {
        magicRemoveButton.setSelected(false);
        magicRestoreButton.setSelected(false);
    }

    /**
     * Passes the file path and crop options as extras; aspectX and aspectY of 2 and 2 ask for a
     * square crop. The result comes back under 4001 with an "image-path" extra.
     */
    public final void startCrop(String str) {
        Intent intent = new Intent(this, CropImage.class);
        intent.putExtra("image-path", str);
        intent.putExtra("scale", true);
        intent.putExtra("circleCrop", "true");
        intent.putExtra("aspectX", 2);
        intent.putExtra("aspectY", 2);
        intent.putExtra("Select image", "Crop Photo  " + 1);
        startActivityForResult(intent, 4001);
    }

    /**
     * Redo is enabled and opaque while the view has steps to redo, and disabled at 0.3 alpha
     * otherwise.
     */
    public void updateRedoState() {
        if (eraserView.canRedo()) {
            redoButton.setEnabled(true);
            redoButton.setAlpha(1.0f);
        } else {
            redoButton.setEnabled(false);
            redoButton.setAlpha(0.3f);
        }
    }

    /**
     * Same rule as updateRedoState, applied to the undo button and the view's undo history.
     */
    public void updateUndoState() {
        if (eraserView.canUndo()) {
            undoButton.setEnabled(true);
            undoButton.setAlpha(1.0f);
        } else {
            undoButton.setEnabled(false);
            undoButton.setAlpha(0.3f);
        }
    }

    /**
     * The View parameter matches the signature of a layout onClick handler. A new pick replaces
     * the current EraserView.
     */
    public void newimage(View view) {
        openImagePicker();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bground_activity_eraser);
        getContentResolver();
        // From Android M on, write storage permission is requested at runtime, but the flow goes
        // on without waiting for the answer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
            }
        }

        intent = getIntent();
        // The extra key is read exactly as spelled, "errasetype".
        eraseType = intent.getStringExtra("errasetype");
        // The picker result comes back only after onCreate returns, so the crop file and
        // drawing-area fields set below are ready by then.
        openImagePicker();

        try {
            // Uses the app's external pictures directory. mkdirs is a no-op when the folder
            // already exists.
            outputDir = new File(this.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "Transparent Sticker Maker");
            outputDir.mkdirs();
            cropFiles[0] = new File(outputDir, "cropphoto1.png");
        } catch (Exception e) {
        }
        mainLayout = findViewById(R.id.mainLayout);
        density = getResources().getDisplayMetrics().density;
        // Converts dp to pixels: at density 2.75, the header is 302 px and the footer is 165 px,
        // after truncation.
        headerHeight = (int) (110 * density);
        footerHeight = (int) (60 * density);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        // With 2340 px of screen height, canvasHeight is 2340 - 302 - 165 = 1873; at a width of
        // 1080, screenRatio is about 1.73.
        canvasHeight = getResources().getDisplayMetrics().heightPixels - headerHeight - footerHeight;
        screenRatio = (double) canvasHeight / (double) screenWidth;

    }
}
