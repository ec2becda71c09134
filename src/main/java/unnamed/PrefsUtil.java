/*
 * Stores a string through an editor; nothing is saved until the caller commits or applies the
 * editor.
 */
package unnamed;

import android.content.SharedPreferences;

public final class PrefsUtil {
   private PrefsUtil() {
   }

   public static void putString(SharedPreferences.Editor editor, String key, String value) {
      editor.putString(key, value);
   }
}
