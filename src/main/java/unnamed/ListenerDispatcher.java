/*
 * Posts renderer events to a RendererListener through a Handler, wrapping each event in a
 * DispatchTask with a numeric event code.
 */
package unnamed;

import android.os.Handler;

import java.util.Objects;

public final class ListenerDispatcher {
   public final Handler handler;
   public final RendererListener listener;

   public ListenerDispatcher(Handler handler, RendererListener listener, int mode) {
      // In mode 1 a null listener drops the handler, so later posts do nothing, while a non-null
      // listener requires a non-null handler.
      switch(mode) {
      case 1:
         if (listener != null) {
            Objects.requireNonNull(handler);
         } else {
            handler = null;
         }

         this.handler = handler;
         this.listener = listener;
         break;
      default:
         this.handler = handler;
         this.listener = listener;
      }

   }

   public void postCounters(DecoderCounts counters) {
      synchronized(counters){}

      Handler handler = this.handler;

      // Without a handler the event is discarded instead of being posted.
      if (handler != null) {
         handler.post(new DispatchTask(2, this, counters));
      }

   }

   public void postUpdate(VideoDimensions update) {
      Handler handler = this.handler;
      if (handler != null) {
         handler.post(new DispatchTask(26, this, update));
      }

   }
}
