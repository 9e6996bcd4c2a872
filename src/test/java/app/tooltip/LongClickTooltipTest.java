/*
 * LongClickTooltip consumes a long press and toasts the view's content description; on a view with
 * no description it returns false and shows no toast.
 */
package app.tooltip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LongClickTooltipTest {

    @Test
    public void longPressShowsDescriptionOrIsNotConsumed() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        View bare = new View(RuntimeEnvironment.getApplication());
        parent.addView(bare);
        bare.setOnLongClickListener(new LongClickTooltip());
        // false means the press was not consumed, so the parent or framework can still act on it.
        assertFalse(bare.performLongClick());
        assertEquals(0, ShadowToast.shownToastCount());

        View described = new View(RuntimeEnvironment.getApplication());
        parent.addView(described);
        described.setContentDescription("Undo");
        described.setOnLongClickListener(new LongClickTooltip());
        assertTrue(described.performLongClick());
        assertEquals("Undo", ShadowToast.getTextOfLatestToast());
    }
}
