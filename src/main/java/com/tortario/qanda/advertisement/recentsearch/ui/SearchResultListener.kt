package com.tortario.qanda.advertisement.recentsearch.ui

import androidx.activity.result.ActivityResultCallback

/**
 * The result type is nullable, so a null result is accepted too.
 */
object SearchResultListener : ActivityResultCallback<Boolean?> {
    override fun onActivityResult(result: Boolean?) {
        // The search result is not used.
    }
}
