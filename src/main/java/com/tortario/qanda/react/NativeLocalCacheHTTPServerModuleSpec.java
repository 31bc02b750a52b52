/*
 * Declares the abstract bridge registered as LocalCacheHTTPServerModule, which exposes a single
 * method to JavaScript.
 */
package com.tortario.qanda.react;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeLocalCacheHTTPServerModuleSpec extends ReactContextBaseJavaModule implements TurboModule
{
    public static final String NAME = "LocalCacheHTTPServerModule";

    public NativeLocalCacheHTTPServerModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() { return NAME; }

    /**
     * Takes no arguments and returns void, so the base URL can only come back to JavaScript
     * through the Promise.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void getBaseUrl(Promise promise);
}
