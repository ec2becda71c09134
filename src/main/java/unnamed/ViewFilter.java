package unnamed;

import android.view.View;

/** Tells whether a view is one the filter takes. */
public interface ViewFilter {
   boolean isInstanceOfAny(View view);
}
