/*
 * Opens the private "preferences.camera" SharedPreferences file and exposes it for camera-related
 * settings.
 */
package com.tortario.qanda.data.camera.source.local

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject

class CameraPreference @Inject constructor(context: Context) {
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("preferences.camera", Context.MODE_PRIVATE)
}
