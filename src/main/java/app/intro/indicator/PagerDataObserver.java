package app.intro.indicator;

import android.database.DataSetObserver;

import com.heinrichreimersoftware.materialintro.view.FadeableViewPager;

/**
 * Forwards both data-set change and invalidation to the same observer.l() call.
 */
public class PagerDataObserver extends DataSetObserver {

    public final FadeableViewPager.d_2 observer;

    public PagerDataObserver(FadeableViewPager.d_2 observer, FadeableViewPager fadeableViewPager) {
        this.observer = observer;
    }

    @Override
    public void onChanged() {
        observer.l();
    }

    @Override
    public void onInvalidated() {
        observer.l();
    }
}
