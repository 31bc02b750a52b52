/*
 * Reads each listed module class's @ReactModule name by reflection. It builds a map from that name
 * to a ReactModuleInfo holding the name, the class's full name and whether the class is a
 * TurboModule. The map is rebuilt on every call, and no module instance is created here.
 */
package com.tortario.qanda.react

import com.facebook.react.bridge.NativeModule
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.module.model.ReactModuleInfo
import com.facebook.react.module.model.ReactModuleInfoProvider
import com.facebook.react.turbomodule.core.interfaces.TurboModule
import com.tortario.qanda.react.crop.AutoCropModule

/**
 * Describes the native modules QandaAppPackage makes, by the names their @ReactModule annotations give, so that
 * React Native asks the package for each of them by that name.
 */
class ModuleInfoProvider(private val reactPackage: QandaAppPackage) : ReactModuleInfoProvider {

    override fun getReactModuleInfos(): Map<String, ReactModuleInfo> =
        listOf<Class<out NativeModule>>(
            QandaAppModule::class.java,
            IAPModule::class.java,
            ImageModule::class.java,
            RouterModule::class.java,
            AutoCropModule::class.java,
            ReactNativeSearchModule::class.java,
            ReactNativeLogModule::class.java,
            MelsadexAdModule::class.java,
            QandaWidgetModule::class.java,
            ScannerModule::class.java,
        ).associate { module ->
            val name = module.getAnnotation(ReactModule::class.java).name
            // The last flag is true only for classes that implement TurboModule, checked with
            // isAssignableFrom.
            name to ReactModuleInfo(
                name,
                module.name,
                false,
                false,
                false,
                TurboModule::class.java.isAssignableFrom(module),
            )
        }
}
