package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.view.View;

/** The background tint set on a view itself (null when none). */
public final class ViewTintCompat {
   private ViewTintCompat() {
   }

   public static ColorStateList getBackgroundTintList(View view) {
      return view.getBackgroundTintList();
   }

   public static PorterDuff.Mode getBackgroundTintMode(View view) {
      return view.getBackgroundTintMode();
   }
}
