/*
 * Turns a caption line and its placement into a CueData and keeps a priority for ordering cells.
 * PRIORITY_ORDER is one OrderingRule shared by all instances.
 */
package unnamed;

import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;

public final class CaptionCell {
   public static final OrderingRule PRIORITY_ORDER;
   public final int priority;
   public final CueData cue;

   public CaptionCell(SpannableStringBuilder text, Layout.Alignment alignment, float line, int lineAnchor, float position, int positionAnchor, boolean windowColorSet, int windowColor, int priority) {
      int color;
      // If no window color is set, the background falls back to Color.BLACK whatever windowColor
      // holds.
      if (windowColorSet) {
         color = windowColor;
      } else {
         color = Color.BLACK;
      }

      this.cue = new CueData(text, alignment, null, null, line, 0, lineAnchor, position, positionAnchor, Integer.MIN_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, windowColorSet, color, Integer.MIN_VALUE, 0.0F, 0);
      this.priority = priority;
   }

   static {
      PRIORITY_ORDER = new OrderingRule(2);
   }
}
