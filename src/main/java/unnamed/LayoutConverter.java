package unnamed;

import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.List;

public final class LayoutConverter {
   private LayoutConverter() {
   }

   /** The extension's layout info as a LayoutState holding a copy of its display features. */
   public static LayoutState convert(Context context, WindowLayoutInfo info) {
      return new LayoutState(List.copyOf(info.getDisplayFeatures()));
   }
}
