/*
 * Declares the abstract ad bridge that JavaScript reaches as MelsadexAdModule; subclasses
 * implement its three exposed methods.
 */
package com.tortario.qanda.react;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

/**
 * Ad bridge; loadMelsadexAd and showMelsadexAd settle Promises, and clearMelsadexAd returns nothing.
 */
public abstract class NativeMelsadexAdModuleSpec extends ReactContextBaseJavaModule implements TurboModule
{
    public static final String NAME = "MelsadexAdModule";

    public NativeMelsadexAdModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() { return NAME; }

    /**
     * Keyed by placementId, while load and show below are keyed by sharedId.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void clearMelsadexAd(String placementId);

    @ReactMethod
    @DoNotStrip
    public abstract void loadMelsadexAd(String sharedId, String pageUrl, Promise promise);

    /**
     * y arrives as a double, the form JavaScript numbers take across the bridge.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void showMelsadexAd(String sharedId, double y, Promise promise);
}
