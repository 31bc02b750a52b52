package app.core.liveclass.zoom

import timber.log.Timber
import us.zoom.sdk.ZoomSDK
import us.zoom.sdk.ZoomSDKInitializeListener

/** The one Zoom SDK of the app and the listener of its initialization. */
class ZoomSdkHolder : ZoomSDKInitializeListener {
    val sdk: ZoomSDK = ZoomSDK.getInstance()

    override fun onZoomSDKInitializeResult(errorCode: Int, internalErrorCode: Int) {
        Timber.d("zoom sdk initialized: $errorCode $internalErrorCode")
    }

    override fun onZoomAuthIdentityExpired() {
        Timber.d("zoom auth identity expired")
    }

    companion object {
        @JvmStatic
        var instance: ZoomSdkHolder? = null
    }
}
