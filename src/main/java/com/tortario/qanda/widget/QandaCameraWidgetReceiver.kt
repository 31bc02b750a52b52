/*
 * Connects the platform's app-widget broadcasts to the camera widget through a Glance receiver.
 */
package com.tortario.qanda.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver

class QandaCameraWidgetReceiver : GlanceAppWidgetReceiver() {
    override val glanceAppWidget: GlanceAppWidget = QandaCameraWidget()
}
