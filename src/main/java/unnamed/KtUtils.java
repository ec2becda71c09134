package unnamed;

import kotlin.Result;

public final class KtUtils {
   private KtUtils() {
   }

   /**
    * A failed Result value holding exception.
    */
   public static Object failure(Throwable exception) {
      return new Result.Failure(exception);
   }
}
