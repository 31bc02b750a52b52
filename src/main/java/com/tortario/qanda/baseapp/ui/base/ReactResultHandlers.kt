package com.tortario.qanda.baseapp.ui.base

import androidx.activity.result.ActivityResultCallback
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.qanda.core.react.RNEventName

/**
 * What a React screen's launchers hand back to its JavaScript: kind 0 is the premium purchase (a purchase, result 1,
 * changes the user's info), kind 1 the camera (the picture it made, painted, cropped or taken, in that order).
 */
private fun reactResultEvent(kind: Int, result: Any?): Pair<String, WritableMap?>? = when (kind) {
    0 -> if (result == 1) RNEventName.ON_UPDATE_USER_INFO.value to null else null
    else -> (result as? CameraResult)?.let { camera ->
        val uri = camera.paintResult?.paintedUri ?: camera.cropResult?.croppedUri ?: camera.takeResult?.originUri
        "onCameraResult" to Arguments.createMap().apply {
            putString("uri", uri?.toString())
            putString("imageSource", camera.imageSource?.source)
        }
    }
}

/** BaseReactActivity's launchers' results, as events to its React screen. */
class ActivityResultHandler<O>(private val activity: BaseReactActivity, private val kind: Int) : ActivityResultCallback<O> {
    override fun onActivityResult(result: O) {
        reactResultEvent(kind, result)?.let { (name, data) -> activity.emitEvent(name, data) }
    }
}

/** BaseReactFragment's launchers' results, as events to its React screen. */
class FragmentResultHandler<O>(private val fragment: BaseReactFragment, private val kind: Int) : ActivityResultCallback<O> {
    override fun onActivityResult(result: O) {
        reactResultEvent(kind, result)?.let { (name, data) -> fragment.emitEvent(name, data) }
    }
}
