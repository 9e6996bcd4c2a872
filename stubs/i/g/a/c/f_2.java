// Stand-in for the material-intro library's fragment base class, written from its caller app.intro.indicator.offset.OffsetForwarder.
package i.g.a.c;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

public class f_2 extends Fragment {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        G(view, savedInstanceState);
    }

    /** Called once the fragment's view exists. */
    public void G(View view, Bundle savedInstanceState) {
    }
}
