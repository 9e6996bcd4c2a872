/*
 * Base activity with two static fields and a helper that writes a bitmap to a file as PNG. The
 * helper returns the file name once the bitmap has been written, or null when the file can't be
 * opened or writing fails.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.View;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaveBaseActivity extends androidx.fragment.app.FragmentActivity
{
    /**
     * Static, so one value is shared by every instance of this activity and of its subclasses.
     */
    public static View previewView;
    public static DisplayMetrics displayMetrics;

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    public String saveBitmap(Bitmap bitmap, String fileName)
    {
        String _path = null;
        try (FileOutputStream fout = new FileOutputStream( fileName );
             BufferedOutputStream bos = new BufferedOutputStream( fout ))
        {
            // PNG is lossless, so the quality value 100 does not change the output.
            bitmap.compress( Bitmap.CompressFormat.PNG, 100, bos );
            bos.flush();
            // Set only after compress and flush return without throwing, so any exception leaves
            // the result null.
            _path = fileName;
        }
        catch (FileNotFoundException e)
        {
            // Reached when fileName can't be opened for writing. This catch sits before the
            // IOException one because FileNotFoundException is its subclass.
            e.printStackTrace();
        }
        catch (IOException e)
        {
            Log.w( "TAG", "Error saving image file: " + e.getMessage() );
        }
        return _path;
    }
}
