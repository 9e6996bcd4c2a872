/*
 * Decodes the image file at path into a bitmap and adds it to the activity's motion view as a new
 * image entity. Callers post it with motionView.post, so run executes on the UI thread after
 * pending layout, when the view's width and height, which size the entity, are known. The image
 * effect panel is hidden first. If the file cannot be opened or decoded, nothing is added.
 */
package team.uptech.motionviews.ui;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;

import app.sticker.model.Overlay;
import app.text.style.ImageFilterProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class LoadBitmapTask implements Runnable {

    public final MainActivity mainActivity;
    public final String path;

    public LoadBitmapTask(MainActivity mainActivity, String path) {
        this.mainActivity = mainActivity;
        this.path = path;
    }

    @Override
    public void run() {
        mainActivity.effectPanel.setVisibility(View.GONE);
        int screenWidth=  mainActivity.getResources().getDisplayMetrics().widthPixels;
        int screenHeight=  mainActivity.getResources().getDisplayMetrics().heightPixels;
        Overlay imageConfig = new Overlay();
        // The plain path becomes a file URI so the content resolver can open it the same way as a
        // picked document.
        Uri uri = Uri.fromFile(new File(path));
        ContentResolver contentResolver = mainActivity.getContentResolver();
        Bitmap bitmap=null;
       try {
           // First pass only reads the image bounds
           InputStream boundsStream = contentResolver.openInputStream(uri);
           BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
           boundsOptions.inJustDecodeBounds = true;
           BitmapFactory.decodeStream(boundsStream, null, boundsOptions);
           boundsStream.close();
           // Second pass decodes the bitmap at half size
           BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
           // A sample size of 2 halves each dimension, e.g. a 4000x3000 image decodes to
           // 2000x1500, a quarter of the pixels.
           decodeOptions.inSampleSize = 2;
           InputStream decodeStream = contentResolver.openInputStream(uri);
           Bitmap decoded = BitmapFactory.decodeStream(decodeStream, null, decodeOptions);
           decodeStream.close();
           bitmap = decoded;
       } catch (FileNotFoundException e) {
           e.printStackTrace();
       } catch (IOException e) {
           e.printStackTrace();
       } catch (Exception e) {
           e.printStackTrace();
       }
        // A failed decode adds nothing.
        if (bitmap == null) return;
        final ImageFilterProcessor image=new ImageFilterProcessor(imageConfig,bitmap, mainActivity.motionView.getWidth(), mainActivity.motionView.getHeight());
        mainActivity.motionView.addEntity(image);
    }
}
