/*
 * Abstract React Native module spec: subclasses implement the three ad calls that @ReactMethod
 * exposes to JavaScript, under the name getName returns.
 */
package com.tortario.qanda.react;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

/**
 * NativeAdModule spec
 */
public abstract class NativeAdModuleSpec extends ReactContextBaseJavaModule implements TurboModule {

    /**
     * Name JavaScript uses to look up this module; getName returns it.
     */
    public static final String NAME = "AdModule";

    public NativeAdModuleSpec(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }


    @ReactMethod
    @androidx.annotation.Keep
    public abstract void showAd(String unitId);

    @ReactMethod
    @androidx.annotation.Keep
    public abstract void loadAd(ReadableArray unitIds);

    @ReactMethod
    @androidx.annotation.Keep
    public abstract void dismissAd();
}
