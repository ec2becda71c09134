/*
 * Builds the app list Dart asks for on whichever thread runs it. It then posts a ListTask, made
 * with itself, the items and the mode, to the UI thread; handle passes a list to result.success.
 * Mode 0 collects packages with a launcher or TV-launcher activity, and any other mode takes
 * ExcludedApps.collect for this app's package. Either way, each package becomes a map of pkg and
 * name.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import tech.moduless.app.MainActivity;

/**
 * Mode 0 lists the launchable apps, mode 1 the installed known ones (ExcludedApps), each as a map
 * of pkg and name; the answer goes to result on the main thread.
 */
public final class AppListLoader implements Runnable, ListHandler {
   public final MainActivity activity;
   public final CallResult result;
   public final int mode;

   public AppListLoader(MainActivity activity, CallResult result, int mode) {
      this.activity = activity;
      this.result = result;
      this.mode = mode;
   }

   @Override
   public final void run() {
      PackageManager packageManager = activity.getPackageManager();
      // The LinkedHashSet lists a package with both kinds of launcher activity only once, in
      // first-found order.
      Set<String> packages = new LinkedHashSet<>();
      if (mode == 0) {
         for (String category : new String[]{Intent.CATEGORY_LAUNCHER, Intent.CATEGORY_LEANBACK_LAUNCHER}) {
            for (ResolveInfo info : packageManager.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory(category), 0)) {
               packages.add(info.activityInfo.packageName);
            }
         }
      } else {
         packages.addAll(ExcludedApps.collect(packageManager, activity.getPackageName()));
      }
      List items = new ArrayList();
      for (String packageName : packages) {
         try {
            // A package removed between the query and the label lookup throws
            // NameNotFoundException and is left out of the list.
            String name = packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
            items.add(MapUtils.mapOf(new IpAddressEntry[]{new IpAddressEntry("pkg", packageName), new IpAddressEntry("name", name)}));
         } catch (PackageManager.NameNotFoundException removed) {
         }
      }
      activity.runOnUiThread(new ListTask(this, items, mode));
   }

   @Override
   public final void handle(List items) {
      result.success(items);
   }
}
