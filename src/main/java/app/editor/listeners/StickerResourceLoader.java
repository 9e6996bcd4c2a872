/*
 * Runnable that hides the effect panel and adds to motionView a new image layer decoded from a
 * drawable resource. The layer is sized by the view's current width and height.
 */
package app.editor.listeners;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import app.sticker.model.Overlay;
import app.text.style.ImageFilterProcessor;

import team.uptech.motionviews.ui.MainActivity;

public class StickerResourceLoader implements Runnable {

    public final team.uptech.motionviews.ui.MainActivity activity;
    public final int resId;

    public StickerResourceLoader(MainActivity activity, int resId) {
        this.activity = activity;
        this.resId = resId;
    }

    @Override
    public void run() {
        activity.effectPanel.setVisibility(View.GONE);

        Overlay overlay = new Overlay();
        Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), resId);
        // Both sizes are 0 before motionView is laid out. Because run() touches views, it belongs
        // on the main thread.
        ImageFilterProcessor processor = new ImageFilterProcessor(overlay, bitmap, activity.motionView.getWidth(), activity.motionView.getHeight());
        activity.motionView.addEntity(processor);
    }
}
