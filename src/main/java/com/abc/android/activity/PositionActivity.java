/*
 * Shows a picture loaded from the file path in the "imagePath" extra inside a CropView that fills
 * the canvas between the top and bottom bars. A body drawable is shown in a separate ImageView.
 * onCreate computes the canvas size from the display metrics the same way the eraser screen does,
 * then decodes the file downsampled through loadBitmap and adds the view. The save button writes
 * nothing: it only shows a toast with the input path.
 */
package com.abc.android.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import appwala.personal.whatsappstickermaker.R;

import app.crop.view.CropView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class PositionActivity extends Activity implements View.OnClickListener {
    public CropView positionView;
    public RelativeLayout mainLayout;
    public int topBarHeight;
    public int bottomBarHeight;
    public double density;
    public int screenWidth;
    public int canvasHeight;
    public ContentResolver resolver;
    public Bitmap photo;
    public String imagePath;
    public Bitmap bodyBitmap;

    public Button saveButton;
    public ImageView bodyView;
    public Intent intent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bground_activity_position);

        resolver = getContentResolver();

        intent = getIntent();
        imagePath = intent.getStringExtra("imagePath");

        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        density = getResources().getDisplayMetrics().density;
        topBarHeight = (int) (110 * density);
        bottomBarHeight = (int) (60 * density);
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        canvasHeight = getResources().getDisplayMetrics().heightPixels - topBarHeight - bottomBarHeight;

        // load photo
        photo = loadBitmap(imagePath, screenWidth * 2 / 3);

        // photo is decoded with a target of two thirds of the screen width. It is null if decoding
        // failed, and it is handed to CropView as it is.
        positionView = new CropView(this, photo, screenWidth, canvasHeight);
        positionView.setLayoutParams(new ViewGroup.LayoutParams(screenWidth, canvasHeight));
        mainLayout.addView(positionView);

        bodyView = (ImageView) findViewById(R.id.body);
        bodyView.setOnClickListener(this);
        // The body drawable is decoded from resources and shown in the body view, which also has
        // this class as its click listener.
        bodyBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.body);
        bodyView.setImageBitmap(bodyBitmap);

        saveButton = (Button) findViewById(R.id.saveButton);
        saveButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.eraseButton:
                findViewById(R.id.eraser_layout).setVisibility(View.VISIBLE);
                break;

            // Saving writes no file; it only reports the path the image was loaded from.
            case R.id.saveButton:
                Toast.makeText(getApplicationContext(), "Image is saved at " + imagePath, Toast.LENGTH_LONG).show();
                break;
        }
    }

    /**
     * Reads the file twice through the content resolver: first for its bounds only, then for a
     * real decode with a power-of-two sample size. The parameter named orientation acts as the
     * maximum side length. Any exception is printed and null is returned.
     */
    public Bitmap loadBitmap(String path, int orientation) {
        final int orientationMax = orientation;
        int orientationTotal;
        int inSampleSize = 1;
        Bitmap sourceBitmap = null;
        Uri selectedImage = Uri.fromFile(new File(path));

        try {
            InputStream inputStream;
            inputStream = resolver.openInputStream(selectedImage);

            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(inputStream, null, onlyBoundsOptions);
            // The stream is closed and reopened because the bounds pass has already consumed it.
            inputStream.close();

            // An image no larger than the limit on either side decodes at full size with
            // inSampleSize 1.
            if (onlyBoundsOptions.outHeight > orientationMax || onlyBoundsOptions.outWidth > orientationMax) {
                orientationTotal = Math.max(onlyBoundsOptions.outHeight, onlyBoundsOptions.outWidth);
                double oo = (double) orientationMax;
                double ot = (double) orientationTotal;
                // Example: with a 720 limit and a 3000-pixel long side, log(0.24)/log(0.5) is
                // about 2.06. That rounds to 2, giving inSampleSize 4 and a 750-pixel long side,
                // so rounding can leave the result above the limit.
                double expFloat = Math.log(oo / ot) / Math.log(0.5);
                int rounded = (int) Math.round(expFloat);
                inSampleSize = (int) Math.pow(2, rounded);
            }

            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = inSampleSize; // the decoder rounds this down to a power of 2
            inputStream = resolver.openInputStream(selectedImage);
            sourceBitmap = BitmapFactory.decodeStream(inputStream, null, bitmapOptions);
            inputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return sourceBitmap;
    }
}
