package unnamed;

import android.content.SharedPreferences;

public final class Prefs {
   private Prefs() {
   }

   /**
    * The stored string, or null when the key is absent.
    */
   public static String readString(SharedPreferences prefs, String key) {
      return prefs.getString(key, null);
   }
}
