/*
 * Shows the image edit panel and gives each filter button a background thumbnail of that filter
 * applied to the selected layer. Each step runs one ImageFilterProcessor operation on
 * previewBitmap, wraps the result in a BitmapDrawable tied to the activity's resources, and sets
 * it as one button's background. Every step reads previewBitmap, never another step's output, so
 * the thumbnails do not depend on each other. Since the apply listeners store their filtered
 * result in previewBitmap, the thumbnails show each filter on top of the layer's current look.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.View;

import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

public class PreviewAllFiltersClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PreviewAllFiltersClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The panel is shown before the selection check, so it appears even when no image layer is
        // selected; the buttons then keep their earlier backgrounds.
        activity.imageEditPanel.setVisibility(View.VISIBLE);
        try {
            ImageFilterProcessor selectedEntity = activity.getSelectedImageEntity();
            if (selectedEntity != null) {

                Bitmap outputImage;
                BitmapDrawable drawable;
                // Handed to convolve as given. Its nine weights sum to 15 (20+20+20+1+13-59),
                // against 1 for sharpen17 below.
                float[] gaussianFuzzy = new float[]
                        {
                                0, 20, 0,
                                20, -59, 20,
                                1, 13, 0
                        };
                outputImage = selectedEntity.convolve(selectedEntity.previewBitmap, gaussianFuzzy, activity);
                drawable = new BitmapDrawable(activity.getResources(), outputImage);
                // A BitmapDrawable background is stretched to the button's bounds, so the button's
                // size decides how the thumbnail is scaled.
                activity.smoothButton.setBackground(drawable);

                // Centre weight 5, the four edge neighbours -1 and the corners 0, so the weights
                // sum to 1.
                float[] sharpen17 = new float[]
                        {
                                0, -1, 0,
                                -1, 5, -1,
                                0, -1, 0
                        };
                outputImage = selectedEntity.convolve(selectedEntity.previewBitmap, sharpen17, activity);
                drawable = new BitmapDrawable(activity.getResources(), outputImage);
                activity.sharpenButton.setBackground(drawable);
                // The brightness thumbnail uses 1.0F, -30. The contrast thumbnail below uses 1.5F,
                // -25, the same pair ColorBoostClickListener applies.
                outputImage = ImageFilterProcessor.adjustBrightnessContrast(selectedEntity.previewBitmap, 1.0F, -30);
                drawable = new BitmapDrawable(activity.getResources(), outputImage);
                activity.brightnessButton.setBackground(drawable);
                outputImage = ImageFilterProcessor.adjustBrightnessContrast(selectedEntity.previewBitmap, 1.5F, -25);
                drawable = new BitmapDrawable(activity.getResources(), outputImage);
                activity.contrastButton.setBackground(drawable);
                outputImage = selectedEntity.invert(selectedEntity.previewBitmap);
                drawable = new BitmapDrawable(activity.getResources(), outputImage);
                activity.negativeButton.setBackground(drawable);
                // sharpen is a separate method from the sharpen17 convolution above, and its
                // thumbnail goes to a different button, sharpenFilterButton.
                outputImage = selectedEntity.sharpen(selectedEntity.previewBitmap);
                drawable = new BitmapDrawable(activity.getResources(), outputImage);
                activity.sharpenFilterButton.setBackground(drawable);
                // "Sepia", "Gray" and, further down, "Binary" are the three applyColorFilter modes
                // used here, matching the strings the single-filter listeners pass.
                outputImage = selectedEntity.applyColorFilter(selectedEntity.previewBitmap, "Sepia");
                drawable = new BitmapDrawable(activity.getResources(), outputImage);
                activity.sepiaButton.setBackground(drawable);
                outputImage = selectedEntity.applyColorFilter(selectedEntity.previewBitmap, "Gray");
                drawable = new BitmapDrawable(activity.getResources(), outputImage);
                activity.grayButton.setBackground(drawable);
                outputImage = selectedEntity.posterize(selectedEntity.previewBitmap);
                drawable = new BitmapDrawable(activity.getResources(), outputImage);
                activity.posterizeButton.setBackground(drawable);
                outputImage = selectedEntity.applyLightingFilter(selectedEntity.previewBitmap, "Yellow");
                drawable = new BitmapDrawable(activity.getResources(), outputImage);
                activity.yellowColorButton.setBackground(drawable);
                // The same true, false flags as ReverseClickListener, so this thumbnail matches
                // that button's result.
                outputImage = ImageFilterProcessor.flip(selectedEntity.previewBitmap, true, false);
                drawable = new BitmapDrawable(activity.getResources(), outputImage);
                activity.reverseButton.setBackground(drawable);
                // Below JELLY_BEAN_MR1 the blur preview is skipped and the drawable is built
                // from a null bitmap.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    outputImage = selectedEntity.blur(selectedEntity.previewBitmap, 3, activity);
                } else {
                    outputImage = null;
                }
                drawable = new BitmapDrawable(activity.getResources(), outputImage);
                activity.blurButton.setBackground(drawable);
                // The green, red and blue thumbnails differ from the yellow one only in the mode
                // string given to applyLightingFilter.
                outputImage = selectedEntity.applyLightingFilter(selectedEntity.previewBitmap, "Green");
                drawable = new BitmapDrawable(activity.getResources(), outputImage);
                activity.greenColorButton.setBackground(drawable);
                outputImage = selectedEntity.applyLightingFilter(selectedEntity.previewBitmap, "Red");
                drawable = new BitmapDrawable(activity.getResources(), outputImage);
                activity.redColorButton.setBackground(drawable);
                outputImage = selectedEntity.applyLightingFilter(selectedEntity.previewBitmap, "Blue");
                drawable = new BitmapDrawable(activity.getResources(), outputImage);
                activity.blueColorButton.setBackground(drawable);
                outputImage = selectedEntity.applyColorFilter(selectedEntity.previewBitmap, "Binary");
                drawable = new BitmapDrawable(activity.getResources(), outputImage);
                activity.binaryButton.setBackground(drawable);
            }
        } catch (Exception e) {
        }
    }
}
