/*
 * Keeps a fixed, unmodifiable set of package names, and collect returns those PackageManager finds
 * installed, leaving out the app's own package and keeping the set's order.
 */
package unnamed;

import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class ExcludedApps {
   /**
    * Banking and government apps that must bypass the tunnel.
    */
   public static final Set KNOWN = Collections.unmodifiableSet(new LinkedHashSet<>(Arrays.asList("ru.sberbankmobile", "com.idamob.tinkoff.android", "ru.vtb24.mobilebanking.android", "ru.alfabank.mobile.android", "ru.rostel")));

   private ExcludedApps() {
   }

   /**
    * The known packages that are installed, ownPackage left out.
    */
   public static Set collect(PackageManager packageManager, String ownPackage) {
      Set<String> installed = new LinkedHashSet<>();
      for (String packageName : (Set<String>) KNOWN) {
         try {
            if (!packageName.equals(ownPackage)) {
               // getApplicationInfo throws NameNotFoundException for a package that is not
               // installed, so reaching add means it is installed, and the catch just skips the
               // name.
               packageManager.getApplicationInfo(packageName, 0);
               installed.add(packageName);
            }
         } catch (PackageManager.NameNotFoundException notInstalled) {
         }
      }
      return installed;
   }
}
