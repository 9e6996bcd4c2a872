// Stand-in for the material-intro library's InkPageIndicator (page dots), written from its callers in app.intro.indicator.
package com.heinrichreimersoftware.materialintro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class InkPageIndicator extends View {
    /** True while a page change animates. */
    public boolean pageChanging;
    /** True while the selected dot is at rest, false while it moves. */
    public boolean selectedDotInPosition = true;
    /** X of the selected dot. */
    public float selectedDotX;
    /** Retreat of the dot left behind, waiting for the selected dot to pass it. */
    public Retreat retreatAnimation = new Retreat(0f, true);

    public InkPageIndicator(Context context) {
        super(context);
    }

    public InkPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Resets the animation state: no retreat running. */
    public void resetState() {
        retreatAnimation.started = false;
        invalidate();
    }

    public static class Retreat {
        public final float trigger;
        public final boolean rightward;
        public boolean started;

        public Retreat(float trigger, boolean rightward) {
            this.trigger = trigger;
            this.rightward = rightward;
        }

        /** Starts the retreat once the selected dot at x has passed the trigger. */
        public void startIfNecessary(float x) {
            if (rightward ? x >= trigger : x <= trigger) {
                started = true;
            }
        }
    }
}
