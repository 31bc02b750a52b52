/*
 * Hosts the React component "Translation", passing it the screen's origin as a launch option. When
 * the activity receives a result with request code 99 that carries a cropped camera image, it
 * converts the URI and emits it to JS as "onReceiveCropImage".
 */
package com.tortario.translation

import android.content.Intent
import android.os.Bundle
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.tortario.qanda.baseapp.camera.model.CameraResult
import com.tortario.qanda.baseapp.ui.base.BaseReactActivity
import com.tortario.qanda.baseapp.util.AppDirDeepLink
import com.tortario.qanda.core.os.mapToBundle
import com.tortario.qanda.core.react.uriToWritableMap
import dagger.hilt.android.AndroidEntryPoint

@AppDirDeepLink
@AndroidEntryPoint(BaseReactActivity::class)
class TranslationActivity : Hilt_TranslationActivity() {

    override fun getMainComponentName() = "Translation"

    /**
     * The "from" value is taken from the intent extra, and "quick_button" is used when the extra
     * is absent.
     */
    override fun getLaunchOptions(): Bundle {
        return mapToBundle(
            mapOf("from" to (intent.getStringExtra("from") ?: "quick_button"))
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 99 with non-null data is handled, whatever resultCode holds.
        if (requestCode == 99 && data != null) {
            // Each step of the chain may be null; if any is null, nothing is emitted.
            data.getParcelableExtra<CameraResult>("cameraResult")?.cropResult?.croppedUri?.let { uri ->
                val result = uriToWritableMap(uri, "Translation")
                // Forward the cropped image to the JS side if a React context is running
                reactDelegate?.reactInstanceManager?.currentReactContext?.getJSModule(
                    DeviceEventManagerModule.RCTDeviceEventEmitter::class.java
                )?.emit(
                    "onReceiveCropImage",
                    result
                )
            }
        }
    }

    companion object {

    }
}
