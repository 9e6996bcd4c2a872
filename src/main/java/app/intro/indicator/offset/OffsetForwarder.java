package app.intro.indicator.offset;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import i.g.a.c.f_2;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Passes setOffset on to the first OffsetListener found in the fragment's view tree.
 */
public class OffsetForwarder extends f_2 implements OffsetListener {

    public OffsetListener offsetListener;

    @Override
    public void G(View fragmentView, Bundle savedInstanceState) {
        // Find offset listener in fragment view tree; none found leaves it null
        offsetListener = null;
        Queue<View> leaves = new LinkedList<>();
        leaves.add(fragmentView);
        // Breadth-first, so the shallowest matching view wins.
        while (!leaves.isEmpty()) {
            View view = leaves.remove();
            if (view instanceof OffsetListener) {
                offsetListener = (OffsetListener) view;
                break;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int childCount = group.getChildCount();
                // Children are queued last to first, so later siblings are checked before earlier
                // ones.
                for (int i = childCount - 1; i >= 0; i--) {
                    leaves.add(group.getChildAt(i));
                }
            }
        }
    }

    /**
     * Does nothing until G has found a listener.
     */
    @Override
    public void setOffset(float offset) {
        if (offsetListener != null) {
            offsetListener.setOffset(offset);
        }
    }
}
