package unnamed;

import android.content.Context;
import android.view.View;

/** A view whose background tint a WireGuardConfig built from it keeps applied. */
public class TintedView extends View {
   public TintedView(Context context) {
      super(context);
   }
}
