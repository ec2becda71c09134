/*
 * Reads the app's signing certificates through the package manager and hashes each one with
 * SHA-256. The digest bytes are turned into hex through ArrayHelpers.joinToString, with
 * IndexedFunction kind 0 rendering each byte. Any exception along the way makes the whole result
 * null, never a partial string.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

import tech.moduless.app.MainActivity;

public final class IntegrityChecker {
   private IntegrityChecker() {
   }

   /**
    * The SHA-256 of each of the app's signing certificates in lower-case hex, comma separated;
    * null when they can't be read.
    */
   public static String check(MainActivity activity) {
      try {
         Signature[] signatures = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
         StringBuilder digests = new StringBuilder();
         // A null signatures array counts as no certificates, which gives an empty string rather
         // than null.
         for (Signature signature : signatures == null ? new Signature[0] : signatures) {
            // Commas go only between digests, so a single certificate gives one bare hex string.
            if (digests.length() > 0) {
               digests.append(',');
            }
            // A new MessageDigest is used for each signature, so no digest state carries over from
            // the previous one.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(signature.toByteArray());
            digests.append(ArrayHelpers.joinToString(digest, "", new IndexedFunction(0), 30));
         }
         return digests.toString();
      } catch (Exception e) {
         return null;
      }
   }
}
