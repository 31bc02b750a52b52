/*
 * Declares the abstract bridge registered as QandaWidgetModule, a name that differs from the class
 * name.
 */
package com.tortario.qanda.react;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeWidgetModuleSpec extends ReactContextBaseJavaModule implements TurboModule
{
    public static final String NAME = "QandaWidgetModule";

    public NativeWidgetModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() { return NAME; }

    /**
     * This is the single exposed method. It returns void, so its outcome can only reach JavaScript
     * through the Promise.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void requestPinWidget(Promise promise);
}
