/*
 * Gathers items in call order and turns them into a FixedList; add returns the provider so calls
 * can chain.
 */
package unnamed;

import java.util.ArrayList;

/**
 * Builds a FixedList (FixedList.builder()).
 */
public final class TracksProvider {
   private final ArrayList items = new ArrayList();

   public TracksProvider add(Object item) {
      this.items.add(item);
      return this;
   }

   public FixedList build() {
      return new FixedList(this.items.toArray());
   }
}
