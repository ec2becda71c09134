package tech.moduless.app;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;

import unnamed.WidgetUpdater;

/**
 * The home-screen widget: shows whether the tunnel is up.
 */
public class Widget extends AppWidgetProvider {
    /** What the widgets show: 1 the tunnel is up, 0 down. */
    public static int state;

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] ids) {
        WidgetUpdater.refresh(context);
    }
}
