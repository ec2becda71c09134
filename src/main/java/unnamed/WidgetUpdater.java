/*
 * Redraws the home-screen widget from the tunnel state. A positive AwgService.tunnelHandle counts
 * as on, and every placed instance of Widget gets the matching on or off text from one shared
 * RemoteViews.
 */
package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import tech.moduless.app.AwgService;
import tech.moduless.app.R;
import tech.moduless.app.Widget;

public final class WidgetUpdater {
   private WidgetUpdater() {
   }

   /**
    * Shows the tunnel state on every placed widget.
    */
   public static void refresh(Context context) {
      // Widget.state is written as a side effect, so other code reading it sees the state last
      // shown; a handle of 0 or below gives 0.
      Widget.state = AwgService.tunnelHandle > 0 ? 1 : 0;
      RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget);
      views.setTextViewText(R.id.widget_status, context.getString(Widget.state == 1 ? R.string.vpn_on : R.string.vpn_off));
      AppWidgetManager manager = AppWidgetManager.getInstance(context);
      // One update covers all widget ids of this provider at once.
      manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, Widget.class)), views);
   }
}
