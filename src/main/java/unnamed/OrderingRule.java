package unnamed;

import java.util.Comparator;

/**
 * Kind 2 (CaptionCell.UNSET_PARAMS) orders caption cells by priority, lowest value first.
 */
public final class OrderingRule implements Comparator<CaptionCell> {
   public final int kind;

   public OrderingRule(int kind) {
      this.kind = kind;
   }

   @Override
   public int compare(CaptionCell first, CaptionCell second) {
      return Integer.compare(first.priority, second.priority);
   }
}
