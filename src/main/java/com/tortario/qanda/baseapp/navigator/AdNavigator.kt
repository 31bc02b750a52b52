/*
 * Contract for building an ad screen Intent from a title and status-bar flag.
 */
package com.tortario.qanda.baseapp.navigator

import android.content.Context
import android.content.Intent

interface AdNavigator {

    fun createAdIntent(host: Context, title: String, withStatusBar: Boolean): Intent
}
