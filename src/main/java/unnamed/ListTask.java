/*
 * Runnable that, when run, passes its stored list to a ListHandler.
 */
package unnamed;

import java.util.List;

/**
 * Both modes do the same thing: pass items to the handler.
 */
public final class ListTask implements Runnable {
   public final int mode;
   public final List items;
   public final ListHandler handler;

   /**
    * The list is kept by reference, so the handler sees any changes made to it before run.
    */
   public ListTask(ListHandler handler, List items, int mode) {
      this.mode = mode;
      this.handler = handler;
      this.items = items;
   }

   @Override
   public final void run() {
      int mode = this.mode;
      List items = this.items;
      ListHandler handler = this.handler;
      switch(mode) {
      case 0:
         handler.handle(items);
         break;
      default:
         handler.handle(items);
      }

   }
}
