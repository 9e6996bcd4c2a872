// Stand-in for the material-intro library's FadeableViewPager, written from its caller app.intro.indicator.PagerDataObserver.
package com.heinrichreimersoftware.materialintro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.intro.indicator.PagerDataObserver;

public class FadeableViewPager extends ViewPager {
    public FadeableViewPager(Context context) {
        super(context);
    }

    public FadeableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Wraps the pager's adapter; the wrapped adapter's data changes reach this one's observers. */
    public class PagerAdapterWrapper extends PagerAdapter {
        public final PagerAdapter adapter;

        public PagerAdapterWrapper(PagerAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new PagerDataObserver(this, FadeableViewPager.this));
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return adapter.isViewFromObject(view, object);
        }
    }
}
