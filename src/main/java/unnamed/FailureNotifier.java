/*
 * Captures the details of a failed load and, when applied to a listener, forwards them in a single
 * onLoadError call.
 */
package unnamed;

import java.io.IOException;

public final class FailureNotifier implements EventAction {
   public final LoadData loadData;
   public final EventOrigin origin;
   public final IOException error;
   public final LoadInfo loadInfo;
   public final boolean wasCanceled;

   public FailureNotifier(EventOrigin origin, LoadInfo loadInfo, LoadData loadData, IOException error, boolean wasCanceled) {
      this.origin = origin;
      this.loadInfo = loadInfo;
      this.loadData = loadData;
      this.error = error;
      this.wasCanceled = wasCanceled;
   }

   @Override
   public final void accept(Object listener) {
      ((LoadEventListener)listener).onLoadError(this.origin.index, this.origin.id, this.loadInfo, this.loadData, this.error, this.wasCanceled);
   }
}
