/*
 * BroadcastReceiver whose mode chooses the action. Mode 0 parses capabilities from the intent for
 * a CapabilitiesMonitor. Any other mode passes the context in a DispatchTask to the target's
 * executor.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ReceiverAdapter extends BroadcastReceiver {
   public final int mode;
   public final Object target;

   public ReceiverAdapter(int mode, Object target) {
      super();
      this.mode = mode;
      this.target = target;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      int mode = this.mode;
      Object target = this.target;
      switch(mode) {
      case 0:
         // Sticky broadcasts replayed at registration are skipped, so only later broadcasts reach
         // the monitor.
         if (!this.isInitialStickyBroadcast()) {
            CapabilitiesMonitor monitor = (CapabilitiesMonitor)target;
            Capabilities capabilities = CapabilitiesParser.fromIntent(context, intent, monitor.config, monitor.device);
            monitor.onCapabilitiesChanged(capabilities);
         }
         break;
      default:
         ((ExecutorHolder)target).executor.execute(new DispatchTask(21, this, context));
      }

   }
}
