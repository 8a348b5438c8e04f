/*
 * App widget provider that shows a QR code built from the current one-time code. For each widget
 * it fetches the code, encodes it as a matrix, and draws that into a square bitmap sized from the
 * widget's minimum dimensions. If no code is available, it clears the image. updateAppWidgets
 * redraws every placed QR widget, so code outside the provider can refresh them when the code
 * changes.
 */
package com.dranotro.android.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.RemoteViews;

import com.dranotro.android.R;
import com.dranotro.android.utils.L;

import io.dranotro.common.OtpDuration;
import io.dranotro.common.OtpUtils;
import io.dranotro.zxing.ByteMatrix;
import io.dranotro.zxing.Encoder;

@SuppressWarnings("squid:MaximumInheritanceDepth")
public final class AppWidgetQrProvider extends AppWidgetProvider {

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
	                     int[] appWidgetIds) {
		// There may be multiple widgets active, so update all of them
		for (int appWidgetId : appWidgetIds) {
			updateAppWidget(context, appWidgetManager, appWidgetId);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	static void updateAppWidget(Context context, AppWidgetManager appWidgetManager,
	                            int appWidgetId) {

		L.d("Update QR Widget: " + appWidgetId);

		// Construct the RemoteViews object
		RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.app_widget_qr);

		// A null result means no code is available; the else branch then clears the image instead
		// of drawing.
		String changesPerPeriod = OtpUtils.getOtp(context, OtpDuration.Normal);
		if (changesPerPeriod != null) {
			AppWidgetProviderInfo appWidgetInfo = appWidgetManager.getAppWidgetInfo(appWidgetId);
			// The square side is the smaller minimum dimension, for example min(110, 40) = 40
			// pixels, so the code fits either way.
			int edge = Math.min(appWidgetInfo.minHeight, appWidgetInfo.minWidth);
			ByteMatrix byteMatrix = Encoder.encode(changesPerPeriod);

			Paint paint = new Paint();
			paint.setColor(Color.BLACK);

			// ALPHA_8 keeps only alpha, so the black paint only marks which pixels are drawn.
			Bitmap bitmap = Bitmap.createBitmap(edge, edge, Bitmap.Config.ALPHA_8);
			Canvas canvas = new Canvas(bitmap);

			byteMatrix.draw(canvas, paint, 4);

			views.setImageViewBitmap(R.id.qr_code, bitmap);
		} else {
			// Resource 0 removes any previously drawn code from the view.
			views.setImageViewResource(R.id.qr_code, 0);
		}

		// Instruct the widget manager to update the widget
		appWidgetManager.updateAppWidget(appWidgetId, views);
	}

	/**
	 * Finds every placed instance of this provider and redraws each one in turn.
	 */
	public static void updateAppWidgets(Context context) {
		// Update QR Widgets
		AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, AppWidgetQrProvider.class));
		for (int appWidgetId : appWidgetIds) {
			AppWidgetQrProvider.updateAppWidget(context, appWidgetManager, appWidgetId);
		}
	}
}
