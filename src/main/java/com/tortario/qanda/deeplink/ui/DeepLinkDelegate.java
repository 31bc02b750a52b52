package com.tortario.qanda.deeplink.ui;

import com.airbnb.deeplinkdispatch.BaseDeepLinkDelegate;

public final class DeepLinkDelegate extends BaseDeepLinkDelegate {
  protected DeepLinkDelegate() {
    super(null);
  }
}
