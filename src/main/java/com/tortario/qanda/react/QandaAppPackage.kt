/*
 * Registers the app's native React Native pieces: one view manager and a name-to-module lookup
 * that builds modules on request.
 */
package com.tortario.qanda.react

import com.facebook.react.BaseReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.tortario.qanda.react.crop.AutoCropModule
import com.tortario.qanda.react.crop.CropCanvasViewManager

class QandaAppPackage : BaseReactPackage() {
    /**
     * CropCanvasViewManager is the only view manager this package contributes.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> =
        listOf(
            CropCanvasViewManager(),
        )

    /**
     * Builds a module on demand for the requested name; each key must equal the name the module is
     * asked for under, and any other name yields null, meaning this package does not provide it.
     */
    override fun getModule(name: String, reactContext: ReactApplicationContext): NativeModule? =
        when (name) {
            "QandaAppModule" -> QandaAppModule(reactContext)
            "IAPModule" -> IAPModule(reactContext)
            ImageModule.NAME -> ImageModule(reactContext)
            "RouterModule" -> RouterModule(reactContext)
            "AutoCropModule" -> AutoCropModule(reactContext)
            "ReactNativeSearchModule" -> ReactNativeSearchModule(reactContext)
            "ReactNativeLogModule" -> ReactNativeLogModule(reactContext)
            "MelsadexAdModule" -> MelsadexAdModule(reactContext)
            QandaWidgetModule.NAME -> QandaWidgetModule(reactContext)
            ScannerModule.NAME -> ScannerModule(reactContext)
            else -> null
        }

    override fun getReactModuleInfoProvider() = ModuleInfoProvider(this)
}
