/*
 * Abstract contract for a rewarded ad: load it, check whether it is loaded or invalidated, show it
 * from an Activity, and destroy it.
 */
package com.naver.gfpsdk;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public abstract class GfpRewardedAd implements GfpAd{
    public abstract void loadAd();
    public abstract boolean isAdInvalidated();
    public abstract boolean isLoaded();
    public abstract boolean showAd(@NonNull Activity activity);
    public abstract void destroy();

}
