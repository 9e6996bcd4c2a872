package app.intro.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.heinrichreimersoftware.materialintro.view.InkPageIndicator;

public class IndicatorAnimEndListener extends AnimatorListenerAdapter {

    public final InkPageIndicator indicator;

    public IndicatorAnimEndListener(InkPageIndicator indicator) {
        this.indicator = indicator;
    }

    /**
     * Also runs after cancel, so resetState() and clearing pageChanging happen however the
     * animation stops.
     */
    @Override
    public void onAnimationEnd(Animator a) {
        indicator.resetState();
        indicator.pageChanging = false;
    }
}
