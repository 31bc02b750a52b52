/*
 * Holds the app's version name and numeric version code, each with a fixed default.
 */
package com.tortario.qanda.domain.app.model

data class AppInfo(val versionName: String = "5.3.31", val versionCode: Int = 5331)
