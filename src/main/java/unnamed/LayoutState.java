package unnamed;

import java.util.List;

/** The window's layout as the app sees it: its display features (folds, hinges). */
public final class LayoutState {
   public final List displayFeatures;

   public LayoutState(List displayFeatures) {
      this.displayFeatures = displayFeatures;
   }
}
