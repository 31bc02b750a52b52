/*
 * Declares the abstract app-level bridge that JavaScript reaches as QandaAppModule. It mixes three
 * call styles. Methods marked isBlockingSynchronousMethod return a value straight to JavaScript.
 * Methods taking a Promise deliver their result later. The rest return void and send no reply.
 * Eleven methods are synchronous and six take a Promise; showSnackBar alone takes a Callback.
 */
package com.tortario.qanda.react;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeQandaAppModuleSpec extends ReactContextBaseJavaModule implements TurboModule
{
    public static final String NAME = "QandaAppModule";

    public NativeQandaAppModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    @DoNotStrip
    public abstract void burstReview();

    @ReactMethod
    @DoNotStrip
    public abstract void consumeDeferredDeepLink(Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void fetchAcademyUserProfile();

    @ReactMethod
    @DoNotStrip
    public abstract void finish(String result);

    @ReactMethod
    @DoNotStrip
    public abstract void getAdvertisingId(Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getAttestationResult(Promise promise);

    /**
     * Runs as a blocking call, so the JavaScript thread waits until this string is returned; a
     * slow implementation stalls it.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String getBaseServerUrl();

    /**
     * getName sits among the other methods, but its position has no effect; JavaScript looks the
     * module up by NAME.
     */
    @Override
    public String getName() { return NAME; }

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String getCurrentServerName();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String getDefaultHeader();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String getDeviceLocale();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String getLocale();

    /**
     * A synchronous lookup that takes a ReadableArray of arguments alongside the key.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String getLocalizedString(String key, ReadableArray args);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String getPackageName();

    @ReactMethod
    @DoNotStrip
    public abstract void getRefreshedAccessToken(Promise promise);

    /**
     * The value comes back as a double because that is the Java type the bridge maps to a
     * JavaScript number.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract double getTotalMemorySync();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String getUserInfo();

    @ReactMethod
    @DoNotStrip
    public abstract void handleDeeplink(String deeplink);

    @ReactMethod
    @DoNotStrip
    public abstract void handleNativeDeepLink(String deepLink);

    /**
     * Both boolean getters are also blocking and synchronous, so they return their value directly.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean hasLocaleSet();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean isTabletSync();

    @ReactMethod
    @DoNotStrip
    public abstract void logSignUp(String method, String source);

    @ReactMethod
    @DoNotStrip
    public abstract void logout();

    /**
     * Like consumeDeferredDeepLink, this takes only a Promise; the two declarations differ by name
     * alone.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void peekDeferredDeepLink(Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void postDeeplinkNotification(String deeplink);

    @ReactMethod
    @DoNotStrip
    public abstract void refreshMyInfo(boolean force, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void restartApp();

    /**
     * Both tokens and the expiry are passed in one call that returns nothing; expiresIn is a
     * double, as bridge numbers are.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void saveTokens(String accessToken, String refreshToken, double expiresIn);

    @ReactMethod
    @DoNotStrip
    public abstract void setBundleVersion(String version);

    @ReactMethod
    @DoNotStrip
    public abstract void setLocale(String locale);

    @ReactMethod
    @DoNotStrip
    public abstract void setNativeDeepLinkReady();

    @ReactMethod
    @DoNotStrip
    public abstract void shareWithMetadata(String title, String description, String imageUrl, String url);

    /**
     * duration is a double; onAction is a React Native Callback, which may be invoked at most
     * once.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void showSnackBar(String message, double duration, String actionLabel, boolean isError, Callback onAction);

    @ReactMethod
    @DoNotStrip
    public abstract void textToSpeech(String text, String language);

    @ReactMethod
    @DoNotStrip
    public abstract void toggleIsRootNavigationStack(boolean isRoot);

    @ReactMethod
    @DoNotStrip
    public abstract void updateGifticonSwitchInfo();
}
