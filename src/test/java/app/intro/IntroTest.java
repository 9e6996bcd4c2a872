/*
 * Robolectric tests of three intro-screen pieces. The first checks which of two nested
 * OffsetListener views in a fragment's layout receives the offset passed to the fragment. The
 * second checks the state an InkPageIndicator is left in by update, fade and end listeners
 * attached to one animation. The third checks that a change on a plain PagerAdapter reaches an
 * observer registered on FadeableViewPager's wrapper around it. The static deep and shallow fields
 * carry the views built in Slide.onCreateView out to the first test.
 */
package app.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import app.intro.indicator.IndicatorAnimEndListener;
import app.intro.indicator.IndicatorFadeListener;
import app.intro.indicator.IndicatorUpdateListener;
import app.intro.indicator.offset.OffsetForwarder;
import app.intro.indicator.offset.OffsetListener;

import com.heinrichreimersoftware.materialintro.view.FadeableViewPager;
import com.heinrichreimersoftware.materialintro.view.InkPageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {

    /**
     * A view that only records the last offset it received, so the test can see which listener got
     * it.
     */
    static class Parallax extends View implements OffsetListener {
        float offset;

        Parallax(Context context) {
            super(context);
        }

        @Override
        public void setOffset(float offset) {
            this.offset = offset;
        }
    }

    /**
     * Static so the fragment's onCreateView can hand the views it builds to the test; each call of
     * onCreateView overwrites them.
     */
    static Parallax deep, shallow;

    /**
     * Public and static, as fragment classes must be for the framework to recreate them.
     */
    public static class Slide extends OffsetForwarder {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            Context context = inflater.getContext();
            FrameLayout root = new FrameLayout(context);
            FrameLayout first = new FrameLayout(context);
            // deep sits one level down inside a FrameLayout, shallow is a direct child of the
            // root, and an empty FrameLayout lies between them.
            first.addView(deep = new Parallax(context));
            root.addView(first);
            root.addView(new FrameLayout(context));
            root.addView(shallow = new Parallax(context));
            return root;
        }
    }

    @Test
    public void offsetGoesToShallowestListener() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Slide slide = new Slide();
        // commitNow runs onCreateView before returning, so deep and shallow are set before
        // setOffset is called.
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, slide).commitNow();
        slide.setOffset(0.5f);
        assertEquals(0.5f, shallow.offset, 0f);
        // The nested listener keeps its default 0, so only the shallower listener got the offset.
        assertEquals(0f, deep.offset, 0f);
    }

    @Test
    public void listenersSetIndicatorState() {
        InkPageIndicator indicator = new InkPageIndicator(RuntimeEnvironment.getApplication());
        indicator.retreatAnimation = new InkPageIndicator.Retreat(30f, true);
        // Start state for the listeners to act on: a retreat animation is present and the page is
        // marked as changing.
        indicator.pageChanging = true;
        ValueAnimator move = ValueAnimator.ofFloat(0f, 40f);
        move.addUpdateListener(new IndicatorUpdateListener(indicator));
        move.addListener(new IndicatorFadeListener(indicator));
        move.addListener(new IndicatorAnimEndListener(indicator));
        move.start();
        // Starting the animation marks the selected dot as not in position.
        assertFalse(indicator.selectedDotInPosition);
        // Jumping to the end makes the update listener set selectedDotX to the animator's final
        // value of 40 and starts the retreat.
        move.setCurrentPlayTime(move.getDuration());
        assertEquals(40f, indicator.selectedDotX, 0f);
        assertTrue(indicator.retreatAnimation.started);
        // Runs work posted to the main looper within one simulated second; after that the dot is
        // in place, the page change is over and the retreat has stopped.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(indicator.selectedDotInPosition);
        assertFalse(indicator.pageChanging);
        assertFalse(indicator.retreatAnimation.started);
    }

    @Test
    public void pagerDataChangesReachWrapper() {
        PagerAdapter pages = new PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        FadeableViewPager pager = new FadeableViewPager(RuntimeEnvironment.getApplication());
        // An inner class, so it is created through the pager instance.
        FadeableViewPager.PagerAdapterWrapper wrapper = pager.new PagerAdapterWrapper(pages);
        // A one-element array so the anonymous observer can change the count.
        int[] changes = {0};
        wrapper.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        pages.notifyDataSetChanged();
        // A change on the wrapped adapter reaches the wrapper's observer exactly once.
        assertEquals(1, changes[0]);
    }
}
