package unnamed;

import java.util.Comparator;

/**
 * Kind 2 (CaptionCell.PRIORITY_ORDER) orders caption cells by priority, highest value first, so the
 * most important window (priority 0) comes last and is drawn on top.
 */
public final class OrderingRule implements Comparator<CaptionCell> {
   public final int kind;

   public OrderingRule(int kind) {
      this.kind = kind;
   }

   @Override
   public int compare(CaptionCell first, CaptionCell second) {
      return Integer.compare(second.priority, first.priority);
   }
}
