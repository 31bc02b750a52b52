package com.tortario.qanda.react;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

/**
 * Methods marked isBlockingSynchronousMethod return directly and block the JS thread until they
 * finish. The others are async, and any result goes back through a Promise or a Callback.
 */
public abstract class NativeQandaAppModuleSpec extends ReactContextBaseJavaModule implements TurboModule
{
    public static final String NAME = "QandaAppModule";

    public NativeQandaAppModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    @A9.a_2
    public abstract void burstReview();

    @ReactMethod
    @A9.a_2
    public abstract void consumeDeferredDeepLink(Promise promise);

    @ReactMethod
    @A9.a_2
    public abstract void fetchAcademyUserProfile();

    @ReactMethod
    @A9.a_2
    public abstract void finish(String result);

    @ReactMethod
    @A9.a_2
    public abstract void getAdvertisingId(Promise promise);

    @ReactMethod
    @A9.a_2
    public abstract void getAttestationResult(Promise promise);

    /**
     * Synchronous: JS waits for this string, so keep the work short.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @A9.a_2
    public abstract String getBaseServerUrl();

    @Override
    public String getName() { return NAME; }

    @ReactMethod(isBlockingSynchronousMethod = true)
    @A9.a_2
    public abstract String getCurrentServerName();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @A9.a_2
    public abstract String getDefaultHeader();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @A9.a_2
    public abstract String getDeviceLocale();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @A9.a_2
    public abstract String getLocale();

    /**
     * args is a JS array, and its values are not type-checked here.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @A9.a_2
    public abstract String getLocalizedString(String key, ReadableArray args);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @A9.a_2
    public abstract String getPackageName();

    @ReactMethod
    @A9.a_2
    public abstract void getRefreshedAccessToken(Promise promise);

    /**
     * Returns a double, because JS has no integer type across the bridge.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @A9.a_2
    public abstract double getTotalMemorySync();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @A9.a_2
    public abstract String getUserInfo();

    @ReactMethod
    @A9.a_2
    public abstract void handleDeeplink(String deeplink);

    @ReactMethod
    @A9.a_2
    public abstract void handleNativeDeepLink(String deepLink);

    @ReactMethod(isBlockingSynchronousMethod = true)
    @A9.a_2
    public abstract boolean hasLocaleSet();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @A9.a_2
    public abstract boolean isTabletSync();

    @ReactMethod
    @A9.a_2
    public abstract void logSignUp(String method, String source);

    @ReactMethod
    @A9.a_2
    public abstract void logout();

    @ReactMethod
    @A9.a_2
    public abstract void peekDeferredDeepLink(Promise promise);

    @ReactMethod
    @A9.a_2
    public abstract void postDeeplinkNotification(String deeplink);

    /**
     * force is passed through to the implementation, and the result is settled via the Promise.
     */
    @ReactMethod
    @A9.a_2
    public abstract void refreshMyInfo(boolean force, Promise promise);

    @ReactMethod
    @A9.a_2
    public abstract void restartApp();

    /**
     * expiresIn is a double because it comes from a JS number.
     */
    @ReactMethod
    @A9.a_2
    public abstract void saveTokens(String accessToken, String refreshToken, double expiresIn);

    @ReactMethod
    @A9.a_2
    public abstract void setBundleVersion(String version);

    @ReactMethod
    @A9.a_2
    public abstract void setLocale(String locale);

    @ReactMethod
    @A9.a_2
    public abstract void setNativeDeepLinkReady();

    @ReactMethod
    @A9.a_2
    public abstract void shareWithMetadata(String title, String description, String imageUrl, String url);

    /**
     * duration is a JS number, and onAction can fire at most once.
     */
    @ReactMethod
    @A9.a_2
    public abstract void showSnackBar(String message, double duration, String actionLabel, boolean isError, Callback onAction);

    @ReactMethod
    @A9.a_2
    public abstract void textToSpeech(String text, String language);

    @ReactMethod
    @A9.a_2
    public abstract void toggleIsRootNavigationStack(boolean isRoot);

    @ReactMethod
    @A9.a_2
    public abstract void updateGifticonSwitchInfo();
}
