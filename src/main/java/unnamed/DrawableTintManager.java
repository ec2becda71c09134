package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;

/** Tints drawables with a color filter; one shared instance. */
public final class DrawableTintManager {
   public static DrawableTintManager instance;

   /** Callers check instance under the class lock first. */
   public static synchronized void initialize() {
      instance = new DrawableTintManager();
   }

   /**
    * Filters drawable with the tint list's color for state in the tint mode (SRC_IN when unset);
    * settings with neither set clear the filter.
    */
   public static void tintDrawable(Drawable drawable, TintSettings tint, int[] state) {
      if (!tint.hasTintList && !tint.hasTintMode) {
         drawable.clearColorFilter();
         return;
      }
      PorterDuff.Mode mode = tint.hasTintMode ? tint.tintMode : PorterDuff.Mode.SRC_IN;
      if (!tint.hasTintList || tint.tintList == null || mode == null) {
         drawable.setColorFilter(null);
         return;
      }
      drawable.setColorFilter(new PorterDuffColorFilter(tint.tintList.getColorForState(state, Color.TRANSPARENT), mode));
   }
}
