/*
 * Declares the abstract React Native module that JavaScript finds as AutoCropModule. @ReactMethod
 * exposes each abstract method to JavaScript, and @DoNotStrip keeps each one through shrinking.
 */
package com.tortario.qanda.react;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeAutoCropModuleSpec extends ReactContextBaseJavaModule implements TurboModule
{
    public static final String NAME = "AutoCropModule";

    public NativeAutoCropModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() { return NAME; }

    /**
     * Takes two callbacks for its outcome instead of a Promise, unlike predict below.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void initialize(Callback onResult, Callback onError);

    @ReactMethod
    @DoNotStrip
    public abstract void predict(String imagePath, Promise promise);
}
