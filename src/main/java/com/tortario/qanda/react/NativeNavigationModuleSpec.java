/*
 * Declares the abstract bridge registered as NavigationModule, with one exposed method.
 */
package com.tortario.qanda.react;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeNavigationModuleSpec extends ReactContextBaseJavaModule implements TurboModule
{
    public static final String NAME = "NavigationModule";

    public NativeNavigationModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() { return NAME; }

    /**
     * Takes no arguments and returns nothing, so JavaScript gets no confirmation that the notice
     * was handled.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void notifyNavigationContainerReady();
}
