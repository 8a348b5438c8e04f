/*
 * Service that hands the widget list host an AppWidgetMenuFactory built from the request intent,
 * which carries the widget id.
 */
package com.dranotro.android.appwidget;

import android.content.Intent;
import android.widget.RemoteViewsService;

import io.dranotro.menu.appwidget.AppWidgetMenuFactory;

public class AppWidgetMenuService extends RemoteViewsService {
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		return new AppWidgetMenuFactory(getApplicationContext(), intent);
	}
}
