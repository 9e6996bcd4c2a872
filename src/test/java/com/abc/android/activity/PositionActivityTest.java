/*
 * Launches the positioning screen on a one-colour red picture, passing its file path as the
 * imagePath extra. The tests check three things: dragging the selection moves both the crop and
 * what is drawn, a destroyed screen can be garbage collected, and resizing a quarter-turned
 * selection by one corner keeps the opposite corner fixed.
 */
package com.abc.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import app.crop.view.CropSelection;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PositionActivityTest {

    private PositionActivity start() throws Exception {
        String path = CropImageTest.picture(Color.RED, Color.RED).getPath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PositionActivity.class).putExtra("imagePath", path);
        return Robolectric.buildActivity(PositionActivity.class, intent).setup().get();
    }

    @Test
    public void dragMovesThePictureAndSaveShowsTheToast() throws Exception {
        PositionActivity activity = start();
        RectF rect = new RectF(activity.positionView.selection.getCropRect());
        // Starting at the crop's centre, the drag is expected to move the whole selection by (60,
        // 20), within half a pixel.
        int x = (int) rect.centerX(), y = (int) rect.centerY();
        CropImageTest.drag(activity.positionView, x, y, x + 60, y + 20);

        RectF moved = activity.positionView.selection.getCropRect();
        assertEquals(rect.left + 60, moved.left, 0.5f);
        assertEquals(rect.top + 20, moved.top, 0.5f);
        assertEquals(Color.RED, CropImageTest.rendered(activity.positionView, (int) moved.right - 10, y + 20));
        // A spot 10 pixels inside the old left edge now lies 50 pixels left of the moved picture,
        // so it must be fully transparent.
        assertEquals(0, Color.alpha(CropImageTest.rendered(activity.positionView, (int) rect.left + 10, y)));

        activity.saveButton.performClick();
        assertEquals("Image is saved at " + activity.imagePath, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closedScreenIsReclaimed() throws Exception {
        String path = CropImageTest.picture(Color.RED, Color.RED).getPath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PositionActivity.class).putExtra("imagePath", path);
        ActivityController<PositionActivity> controller = Robolectric.buildActivity(PositionActivity.class, intent).setup();
        WeakReference<PositionActivity> closed = new WeakReference<>(controller.get());
        controller.pause().stop().destroy();
        // Dropping the controller removes the test's last strong reference, so only something the
        // app still holds can keep the weak reference filled.
        controller = null;
        // The loop makes up to 20 collection attempts 20 ms apart, about 400 ms at most, because a
        // single System.gc() call is only a request.
        for (int i = 0; i < 20 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertNull(closed.get());
    }

    @Test
    public void cornerResizeOfARotatedPictureKeepsTheOppositeCorner() throws Exception {
        PositionActivity activity = start();
        CropSelection selection = activity.positionView.selection;
        PointF c = new PointF(selection.center.x, selection.center.y);
        // the rotate handle, dragged a quarter turn clockwise about the centre
        CropImageTest.drag(activity.positionView, selection.topRight.x, selection.topRight.y,
                c.x + (c.y - selection.topRight.y), c.y + (selection.topRight.x - c.x));
        // The drag target turns the handle's offset from the centre, (dx, dy), into (-dy, dx). For
        // example, (50, -50) becomes (50, 50). The selection must then report a rotation of 90.
        assertEquals(90, selection.rotation);

        // The corner is copied before the drag, so the check compares against its old place even
        // if the selection updates its points in place.
        PointF topLeft = new PointF(selection.topLeft.x, selection.topLeft.y);
        CropImageTest.drag(activity.positionView, selection.bottomRight.x, selection.bottomRight.y,
                selection.bottomRight.x - 30, selection.bottomRight.y + 20);
        assertEquals(topLeft.x, selection.topLeft.x, 1f);
        assertEquals(topLeft.y, selection.topLeft.y, 1f);
        // With the picture turned a quarter, the screen drag of (-30, +20) runs +20 along the
        // picture's width and +30 along its height, which is what the 120 and 130 sizes reflect.
        assertEquals(120, selection.getCropRect().width(), 1f);
        assertEquals(130, selection.getCropRect().height(), 1f);
    }
}
