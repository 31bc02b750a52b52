/*
 * Declares the abstract in-app purchase bridge registered as IAPModule. Each of its five exposed
 * methods takes a Promise for its result and returns void.
 */
package com.tortario.qanda.react;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

public abstract class NativeIAPModuleSpec extends ReactContextBaseJavaModule implements TurboModule
{
    public static final String NAME = "IAPModule";

    public NativeIAPModuleSpec(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() { return NAME; }

    /**
     * Queries one product; the list variant below takes a ReadableArray of ids and has no
     * isSubscription flag.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void getProductInfo(String productId, boolean isSubscription, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void getProductInfoList(ReadableArray productIds, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void purchaseProduct(String productId, String payload, Promise promise);

    /**
     * The singular form takes one transactionId, while restoreOrphanedTransactions below takes
     * nothing but the Promise.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void restoreOrphanedTransaction(String transactionId, Promise promise);

    @ReactMethod
    @DoNotStrip
    public abstract void restoreOrphanedTransactions(Promise promise);
}
