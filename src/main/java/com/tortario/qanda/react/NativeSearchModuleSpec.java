/*
 * Declares the abstract bridge that JavaScript reaches as ReactNativeSearchModule rather than by
 * the class name. Each of its three methods takes a Promise for its result.
 */
package com.tortario.qanda.react;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeSearchModuleSpec extends ReactContextBaseJavaModule implements TurboModule
{
    public static final String NAME = "ReactNativeSearchModule";

    public NativeSearchModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() { return NAME; }

    /**
     * Takes nothing but the Promise.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void getRecentAlbumThumb(Promise promise);

    /**
     * The video here, like the paywall options below, arrives as a ReadableMap.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void playSolutionVideo(ReadableMap video, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void showMiniPaywall(ReadableMap options, Promise promise);
}
