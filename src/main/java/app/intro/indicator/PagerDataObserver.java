/*
 * Data-set observer that passes adapter change events on to a
 * FadeableViewPager.PagerAdapterWrapper, which is the only state it holds.
 */
package app.intro.indicator;

import android.database.DataSetObserver;

import com.heinrichreimersoftware.materialintro.view.FadeableViewPager;

/**
 * Forwards both data-set change and invalidation to the same wrapper.notifyDataSetChanged() call.
 */
public class PagerDataObserver extends DataSetObserver {

    public final FadeableViewPager.PagerAdapterWrapper wrapper;

    /**
     * The second argument is accepted but not stored.
     */
    public PagerDataObserver(FadeableViewPager.PagerAdapterWrapper wrapper,
            FadeableViewPager fadeableViewPager) {
        this.wrapper = wrapper;
    }

    @Override
    public void onChanged() {
        wrapper.notifyDataSetChanged();
    }

    @Override
    public void onInvalidated() {
        // Invalidation is handled like a change, and nothing is cleared.
        wrapper.notifyDataSetChanged();
    }
}
