/*
 * Tells every placed instance of the app's camera widget to redraw by sending it an update
 * broadcast. It sends nothing when no widgets are placed and logs any failure instead of throwing
 * it.
 */
package com.tortario.qanda.baseapp.util

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import timber.log.Timber

object WidgetRefresher {
    fun refreshCameraWidget(context: Context) {
        try {
            val component = ComponentName(
                context.packageName,
                "com.tortario.qanda.widget.QandaCameraWidgetReceiver"
            )
            val widgetManager = AppWidgetManager.getInstance(context)
            val widgetIds = widgetManager.getAppWidgetIds(component)
            if (widgetIds.isEmpty()) return

            val intent = Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).apply {
                // Naming the component makes the broadcast explicit, so it reaches only that
                // receiver.
                this.component = component
                putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds)
            }
            context.sendBroadcast(intent)
        } catch (t: Throwable) {
            Timber.e(t, "Failed to refresh camera widget")
        }
    }
}
