/*
 * Robolectric tests that feed synthetic touch events to a 400 by 600 MotionView holding one red
 * "Hi" text sticker, and check selection, the sticker's border flag, dragging and hit testing
 * after rotation. setUp lays the view out before adding the sticker, then moves the sticker so its
 * centre sits at (200, 300), and the touch points below are chosen against that centre.
 */
package team.uptech.motionviews.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import app.editor.fonts.FontManager;
import app.sticker.model.StickerConfig;
import app.text.style.TextStickerStyle;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MotionViewTest {

    MotionView view;
    TextStickerStyle sticker;

    @Before
    public void setUp() {
        view = new MotionView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 600);
        StickerConfig config = new StickerConfig();
        config.text = "Hi";
        config.font.textSize = .1f;
        config.font.color = 0xFFFF0000;
        sticker = new TextStickerStyle(config, 400, 600, new FontManager(view.getResources()));
        view.addEntity(sticker);
        sticker.moveBy(new PointF(200, 300));
    }

    void touch(int action, float x, float y) {
        // Down time, event time and meta state are all 0, so the events differ only in action and
        // position.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
    }

    @Test
    public void addingSelectsAndEmptyTapDeselects() {
        assertSame(sticker, view.getSelectedEntity());
        assertTrue(sticker.showBorder);
        // This point is 280 px below the centre, near the bottom edge, where there is no sticker.
        tap(200, 580);
        assertNull(view.selectedEntity);
        assertTrue(!sticker.showBorder);
    }

    @Test
    public void dragMovesTheSelectedCentre() {
        // The two moves, (30, 20) and then (20, 20), must add up to shift the centre by (50, 40).
        touch(MotionEvent.ACTION_DOWN, 200, 300);
        touch(MotionEvent.ACTION_MOVE, 230, 320);
        touch(MotionEvent.ACTION_MOVE, 250, 340);
        touch(MotionEvent.ACTION_UP, 250, 340);
        PointF c = sticker.getCenter();
        assertEquals(250, c.x, 0.5f);
        assertEquals(340, c.y, 0.5f);
        assertSame(sticker, view.selectedEntity);
    }

    @Test
    public void tapInsideRotatedStickerSelectsIt() {
        // Deselecting first means the final assert shows the tap selecting the sticker, not state
        // left over from adding it.
        view.selectEntity(null, true);
        sticker.getConfig().rotation = 90;
        tap(30, 300); // inside the unrotated text box, outside the turned one
        assertNull(view.selectedEntity);
        // This point is 170 px above the centre, the same distance as the first tap was to its
        // left, so only the 90-degree turn decides which tap hits.
        tap(200, 130);
        assertSame(sticker, view.selectedEntity);
    }
}
