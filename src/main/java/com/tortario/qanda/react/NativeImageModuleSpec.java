/*
 * Declares the abstract image bridge registered as ImageModule, with three exposed methods that
 * each report through a Promise.
 */
package com.tortario.qanda.react;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeImageModuleSpec extends ReactContextBaseJavaModule implements TurboModule
{
    public static final String NAME = "ImageModule";

    public NativeImageModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() { return NAME; }

    /**
     * aspectRatio is a double because JavaScript numbers reach Java through the bridge as doubles.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void convertToCropImage(String path, double aspectRatio, String targetPath, Promise promise);

    /**
     * Unlike convertToCropImage, the crop settings arrive bundled in one ReadableMap instead of
     * separate arguments.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void cropImage(ReadableMap options, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getImageSize(String path, Promise promise);
}
