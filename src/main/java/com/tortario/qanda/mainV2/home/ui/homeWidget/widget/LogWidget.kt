/*
 * Holds a widget's name, id, type and index as a Parcelable, so it can travel in Bundles or
 * Intents.
 */
package com.tortario.qanda.mainV2.home.ui.homeWidget.widget

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class LogWidget(
    val widgetName: String,
    val widgetId: String,
    val widgetType: String,
    val widgetIndex: Int
) : Parcelable
