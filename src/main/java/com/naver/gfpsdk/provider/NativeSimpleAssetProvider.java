/*
 * Supplies the image asset of a simple native ad.
 */
package com.naver.gfpsdk.provider;

import androidx.annotation.Keep;

import com.naver.gfpsdk.Image;

@Keep
public interface NativeSimpleAssetProvider {
    Image getImage();
}
