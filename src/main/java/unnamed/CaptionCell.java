package unnamed;

import android.text.Layout;
import android.text.SpannableStringBuilder;

public final class CaptionCell {
   public static final OrderingRule UNSET_PARAMS;
   public final int priority;
   public final CueData cue;

   /**
    * Without a window color a fixed default color is used; the unset numeric fields get MIN_VALUE
    * and lowest-float sentinels.
    */
   public CaptionCell(SpannableStringBuilder text, Layout.Alignment alignment, float line, int lineAnchor, float position, int positionAnchor, boolean windowColorSet, int windowColor, int priority) {
      int color;
      if (windowColorSet) {
         color = windowColor;
      } else {
         color = -16777216;
      }

      this.cue = new CueData(text, alignment, null, null, line, 0, lineAnchor, position, positionAnchor, Integer.MIN_VALUE, -3.4028235E38F, -3.4028235E38F, -3.4028235E38F, windowColorSet, color, Integer.MIN_VALUE, 0.0F, 0);
      this.priority = priority;
   }

   static {
      OrderingRule rule = new OrderingRule(2);
      UNSET_PARAMS = rule;
   }
}
