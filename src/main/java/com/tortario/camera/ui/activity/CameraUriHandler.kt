package com.tortario.camera.ui.activity

import android.net.Uri
import androidx.activity.result.ActivityResultCallback

/**
 * kind picks the owner type. 0 means a CameraActivity receiving a picked album uri; no other owner
 * registers this handler.
 */
class CameraUriHandler(private val owner: Any, private val kind: Int) : ActivityResultCallback<Uri?> {
    override fun onActivityResult(result: Uri?) {
        when (kind) {
            0 -> {
                val activity = owner as CameraActivity
                val uri = result
                if (uri == null) {
                    activity.finish()
                } else {
                    activity.viewModel.postTakenUri(uri, isSample = true)
                }
            }
            else -> throw IllegalArgumentException("No owner of kind $kind")
        }
    }

}
