/*
 * Declares the abstract logging bridge registered as ReactNativeLogModule, a name that differs
 * from the class name, so JavaScript must use NAME. Each of its eight methods returns void and
 * takes no Promise or Callback, so no call gives JavaScript a reply.
 */
package com.tortario.qanda.react;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeQandaLogModuleSpec extends ReactContextBaseJavaModule implements TurboModule
{
    public static final String NAME = "ReactNativeLogModule";

    public NativeQandaLogModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() { return NAME; }

    /**
     * Like every method here, this takes a ReadableMap as its last argument.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void appsFlyerLogEvent(String eventName, ReadableMap params);

    @ReactMethod
    @DoNotStrip
    public abstract void firebaseLogEvent(String eventName, ReadableMap params);

    @ReactMethod
    @DoNotStrip
    public abstract void logClickEvent(String screenName, String target, ReadableMap params);

    @ReactMethod
    @DoNotStrip
    public abstract void logEvent(String category, String action, String label, ReadableMap params);

    /**
     * The stack trace arrives as a ReadableArray, separate from the ReadableMap of extras.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void logException(String message, ReadableArray stackTrace, ReadableMap extras);

    /**
     * duration is a double, the type that bridge numbers take in Java.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void logExitEvent(String screenName, double duration, ReadableMap params);

    @ReactMethod
    @DoNotStrip
    public abstract void logExposeEvent(String screenName, String target, ReadableMap params);

    @ReactMethod
    @DoNotStrip
    public abstract void logViewEvent(String screenName, ReadableMap params);
}
