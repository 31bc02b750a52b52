/*
 * Adds the text fields and icon image of a full native ad on top of the simpler asset provider.
 */
package com.naver.gfpsdk.provider;

import androidx.annotation.Keep;

import com.naver.gfpsdk.Image;

@Keep
public interface NativeAssetProvider extends NativeSimpleAssetProvider {
    String getAdvertiserName();

    String getTitle();

    String getBody();

    String getSocialContext();

    String getCallToAction();

    Image getIcon();
}
