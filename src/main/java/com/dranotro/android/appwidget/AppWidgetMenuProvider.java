/*
 * App widget provider that shows a scrolling menu list. For each widget id it builds RemoteViews
 * whose list is fed by AppWidgetMenuService. It gives list taps an intent template that opens
 * SplashActivity, then asks the host to reload the list data. When widgets are deleted, their
 * saved configuration is cleared through AppWidgetMenuConfigureActivity.
 */
package com.dranotro.android.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import com.dranotro.android.R;
import com.dranotro.android.SplashActivity;
import com.dranotro.android.utils.L;

/**
 * Implementation of App Widget functionality.
 */
@SuppressWarnings("squid:MaximumInheritanceDepth")
public class AppWidgetMenuProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
	                     int[] appWidgetIds) {
		// There may be multiple widgets active, so update all of them
		for (int appWidgetId : appWidgetIds) {
			updateAppWidget(context, appWidgetManager, appWidgetId);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	/**
	 * Also called by the configuration activity after saving, so a freshly configured widget is
	 * drawn without waiting for onUpdate.
	 */
	static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
	                            int appWidgetId) {

		L.d("Update Menu Widget: " + appWidgetId);

		// Construct the RemoteViews object
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget_menu);

		Intent serviceIntent = new Intent(context, AppWidgetMenuService.class);
		serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// Set the data so that each instance has a different URI
		serviceIntent.setData(Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME)));
		views.setRemoteAdapter(R.id.menu_list, serviceIntent);

		// Template that each list row's fill-in intent completes; on Android S and later it must
		// be mutable so those fill-in extras can be merged in.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, SplashActivity.class),
				PendingIntent.FLAG_UPDATE_CURRENT
						| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? PendingIntent.FLAG_MUTABLE : 0));
		views.setPendingIntentTemplate(R.id.menu_list, pendingIntent);

		views.setEmptyView(R.id.menu_list, R.id.empty);

		// Instruct the widget manager to update the widget
		appWidgetManager.updateAppWidget(appWidgetId, views);
		// Makes the list factory reload its data even when the RemoteViews are unchanged, so a new
		// menu or category choice shows up.
		appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.menu_list);
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		// Runs before the superclass call so the removed widgets' preference keys do not linger.
		AppWidgetMenuConfigureActivity.clearAppWidgetPrefs(context, appWidgetIds);
		super.onDeleted(context, appWidgetIds);
	}
}
