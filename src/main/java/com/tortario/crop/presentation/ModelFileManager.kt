package com.tortario.crop.presentation

import android.content.Context
import com.google.firebase.FirebaseApp

/**
 * Remembers where a downloaded model file was saved, per model name, in the Firebase app's
 * preferences.
 */
class ModelFileManager(private val firebaseApp: FirebaseApp) {

    fun saveModelPath(modelName: String, path: String) {
        firebaseApp.applicationContext
            .getSharedPreferences("model_file_paths", Context.MODE_PRIVATE)
            .edit()
            .putString(modelName, path)
            .apply()
    }
}
