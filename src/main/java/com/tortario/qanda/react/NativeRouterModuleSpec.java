/*
 * Declares the abstract navigation bridge registered as RouterModule. Of its seven exposed
 * methods, only openCameraFromWeb takes a Promise; the others return void and send no reply.
 */
package com.tortario.qanda.react;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeRouterModuleSpec extends ReactContextBaseJavaModule implements TurboModule
{
    public static final String NAME = "RouterModule";

    public NativeRouterModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() { return NAME; }

    @ReactMethod
    @DoNotStrip
    public abstract void goBack();

    /**
     * The images arrive from JavaScript as a ReadableArray.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void navigateImageViewer(ReadableArray images);

    @ReactMethod
    @DoNotStrip
    public abstract void openCamera(String position);

    /**
     * Options come as a ReadableMap and the outcome returns through the Promise, unlike
     * openCamera, which takes a single position string.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void openCameraFromWeb(ReadableMap option, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void openImageGallery();

    /**
     * All four paywall arguments are strings passed as given from JavaScript.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void openPaywall(String source, String productId, String campaign, String referrer);

    @ReactMethod
    @DoNotStrip
    public abstract void resetToHome();
}
