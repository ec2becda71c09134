/*
 * Completion callback for a release request: a failed Result is logged together with the
 * identifier, and Unit is returned in both cases.
 */
package unnamed;

import android.util.Log;

import kotlin.Result;
import kotlin.Unit;

public final class ReleaseCallback implements UnaryFunction {
   public final long identifier;

   public ReleaseCallback(long identifier) {
      this.identifier = identifier;
   }

   @Override
   public final Object invoke(Object result) {
      Object value = ((Result)result).unbox_impl();
      if (Result.isFailure_impl(value)) {
         String message = "Failed to remove Dart strong reference with identifier: " + this.identifier;
         Log.e("PigeonProxyApiRegistrar", message);
      }

      return Unit.INSTANCE;
   }
}
