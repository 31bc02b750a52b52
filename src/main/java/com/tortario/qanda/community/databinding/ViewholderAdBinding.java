/*
 * Abstract binding base for an ad list row that holds a native ad view, a loading placeholder
 * binding, an included in-house ad body and an inHouseAd variable. Subclasses implement
 * setInHouseAd. The 1 passed to ViewDataBinding reserves one observed field.
 */
package com.tortario.qanda.community.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.tortario.qanda.community.model.AdType;

public abstract class ViewholderAdBinding extends ViewDataBinding {

  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public final CommunityFeedInhouseBodyBinding inHouseBody;

  public final NativeAdView nativeAdView;

  public final ItemFeedAdPlaceHolderBinding placeholder;

  public AdType.InHouseAd mInHouseAd;

  public ViewholderAdBinding(Object _bindingComponent, View _root,
      NativeAdView nativeAdView, ItemFeedAdPlaceHolderBinding placeholder,
      CommunityFeedInhouseBodyBinding inHouseBody) {
    super(_bindingComponent, _root, 1);
    this.nativeAdView = nativeAdView;
    this.placeholder = placeholder;
    this.inHouseBody = inHouseBody;
  }

  public abstract void setInHouseAd(AdType.InHouseAd inHouseAd);
}
