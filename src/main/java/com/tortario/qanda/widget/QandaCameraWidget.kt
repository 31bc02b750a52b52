/*
 * Defines a Glance app widget whose content is the camera widget layout, built from the widget's
 * context and wrapped in the Glance theme.
 */
package com.tortario.qanda.widget

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.GlanceTheme
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.provideContent

class QandaCameraWidget : GlanceAppWidget() {
    override suspend fun provideGlance(context: Context, id: GlanceId) {
        provideContent {
            GlanceTheme {
                CameraWidgetContent(context)
            }
        }
    }
}
