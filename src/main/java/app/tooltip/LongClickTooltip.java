/*
 * Long-click handler that shows the view's content description as a short toast placed above the
 * view. When there is no room above, the toast goes below the view.
 */
package app.tooltip;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public final class LongClickTooltip implements View.OnLongClickListener {
    public LongClickTooltip() {
    }

    @Override
    public boolean onLongClick(View view) {
        CharSequence desc = view.getContentDescription();
        // With no description there is no toast and the method returns false, so the long click is
        // not consumed.
        if (TextUtils.isEmpty(desc)) {
            return false;
        }

        final int[] location = new int[2];
        final Rect displayFrame = new Rect();

        view.getLocationOnScreen(location);
        view.getWindowVisibleDisplayFrame(displayFrame);

        Context context = view.getContext();
        int viewWidth = view.getWidth();
        int viewHeight = view.getHeight();
        int viewCenterX = location[0] + viewWidth / 2;
        // The x offset is measured from the screen centre: a view centred at 950 on a 1080-wide
        // screen gets 950 - 540 = 410.
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        // This is 48 dp in pixels, so at density 2.0 it is 96.
        int toastHeight = (int) (context.getResources().getDisplayMetrics().density * 48);

        Toast cheatSheet = Toast.makeText(context, desc, Toast.LENGTH_SHORT);
        // Example: with frame top 50, view top 100 and toastHeight 96, 100 < 146, so the toast
        // goes below at a y offset of 50 plus the view height.
        boolean showBelow = location[1] < displayFrame.top + toastHeight;
        if (showBelow) {
            // Show below
            // Offsets are after decorations (e.g. status bar) are factored in
            cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                    viewCenterX - screenWidth / 2,
                    location[1] - displayFrame.top + viewHeight);
        } else {
            // Show above
            // Offsets are after decorations (e.g. status bar) are factored in
            cheatSheet.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL,
                    viewCenterX - screenWidth / 2,
                    location[1] - displayFrame.top - toastHeight);
        }

        cheatSheet.show();

        return true;
    }
}
