package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

/** A tint list and mode, each with whether it is set. */
public final class TintSettings {
   public ColorStateList tintList;
   public boolean hasTintList;
   public PorterDuff.Mode tintMode;
   public boolean hasTintMode;
}
