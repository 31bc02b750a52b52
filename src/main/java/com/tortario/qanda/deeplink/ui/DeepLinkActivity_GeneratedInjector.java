package com.tortario.qanda.deeplink.ui;

public interface DeepLinkActivity_GeneratedInjector {
  void injectDeepLinkActivity(DeepLinkActivity deepLinkActivity);
}
