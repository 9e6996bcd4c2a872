/*
 * Fragment that, once its view exists, searches the view tree breadth-first for the first view
 * implementing OffsetListener. It forwards setOffset calls to that view.
 */
package app.intro.indicator.offset;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.LinkedList;
import java.util.Queue;

public class OffsetForwarder extends Fragment implements OffsetListener {

    public OffsetListener offsetListener;

    @Override
    public void onViewCreated(View fragmentView, Bundle savedInstanceState) {
        // Find offset listener in fragment view tree; none found leaves it null
        offsetListener = null;
        // The root view is checked first, so it wins if it is a listener itself.
        Queue<View> leaves = new LinkedList<>();
        leaves.add(fragmentView);
        while (!leaves.isEmpty()) {
            View view = leaves.remove();
            if (view instanceof OffsetListener) {
                offsetListener = (OffsetListener) view;
                // The search stops at the first match.
                break;
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                int childCount = group.getChildCount();
                // Children are queued last to first, so for a root with listener children A then
                // B, B is found first.
                for (int i = childCount - 1; i >= 0; i--) {
                    leaves.add(group.getChildAt(i));
                }
            }
        }
    }

    /**
     * Does nothing until onViewCreated has found a listener.
     */
    @Override
    public void setOffset(float offset) {
        if (offsetListener != null) {
            offsetListener.setOffset(offset);
        }
    }
}
