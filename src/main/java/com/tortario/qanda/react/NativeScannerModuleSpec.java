/*
 * Abstract React Native module spec registered as ScannerModule; subclasses implement
 * handleScanResult, which JavaScript calls with a map through the bridge.
 */
package com.tortario.qanda.react;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

/**
 * NativeScannerModule spec
 */
public abstract class NativeScannerModuleSpec extends ReactContextBaseJavaModule implements TurboModule {

    public static final String NAME = "ScannerModule";

    public NativeScannerModuleSpec(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return NAME;
    }


    @ReactMethod
    @androidx.annotation.Keep
    public abstract void handleScanResult(ReadableMap result);
}
