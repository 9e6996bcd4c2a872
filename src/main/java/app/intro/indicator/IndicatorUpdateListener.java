package app.intro.indicator;

import android.animation.ValueAnimator;

import com.heinrichreimersoftware.materialintro.view.InkPageIndicator;

public class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final InkPageIndicator indicator;

    public IndicatorUpdateListener(InkPageIndicator indicator) {
        this.indicator = indicator;
    }

    /**
     * The animator must produce Float values, or this cast throws.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator a) {
        indicator.selectedDotX = (Float) a.getAnimatedValue();
        // selectedDotX is stored before retreatAnimation.startIfNecessary reads it; the redraw is
        // scheduled for the next animation frame.
        indicator.retreatAnimation.startIfNecessary(indicator.selectedDotX);
        indicator.postInvalidateOnAnimation();
    }
}
