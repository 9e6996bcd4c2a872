package app.intro.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.heinrichreimersoftware.materialintro.view.InkPageIndicator;

/**
 * Keeps indicator.selectedDotInPosition false while the fade animation runs and true once it ends
 * or is cancelled.
 */
public class IndicatorFadeListener extends AnimatorListenerAdapter {

    public final InkPageIndicator indicator;

    public IndicatorFadeListener(InkPageIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        indicator.selectedDotInPosition = true;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        indicator.selectedDotInPosition = false;
    }
}
