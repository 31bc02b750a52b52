package com.tortario.qanda.qnote.drawing.ui

import activityresult.ResultListener
import android.app.Activity
import androidx.activity.result.ActivityResult
import com.tortario.qanda.core.coroutines.launchCoroutine
import qt.i0_2
import r5.k_2

class ImagePickerResultListener(private val activity: QNoteActivity) : ResultListener {
    override fun onResult(value: Any?) {
        // Unchecked cast: any value that is not an ActivityResult throws here.
        val result = value as ActivityResult
        if (result.resultCode == Activity.RESULT_OK) {
            // A cancelled pick, or a result without a URI, is ignored.
            result.data?.data?.let { uri ->
                k_2.a(activity).launchCoroutine(i0_2.c) {
                    activity.pickedImageTask(uri)
                }
            }
        }
    }
}
