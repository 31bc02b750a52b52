package com.tortario.qanda.data.camera.source.local

import android.content.Context
import android.content.SharedPreferences
import javax.inject.Inject

/**
 * The empty companion object lets members or extensions be called on the class name itself.
 */
class MultiSearchCameraPreference @Inject constructor(context: Context) {
    // The multi search camera's settings (SearchCameraRepositoryImpl), beside CameraPreference's file.
    val sharedPreferences: SharedPreferences = context.getSharedPreferences("preferences.multi_search_camera", Context.MODE_PRIVATE)

    companion object
}
