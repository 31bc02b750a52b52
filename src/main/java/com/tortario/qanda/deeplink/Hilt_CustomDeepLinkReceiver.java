package com.tortario.qanda.deeplink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import d6.g_2;

public abstract class Hilt_CustomDeepLinkReceiver extends BroadcastReceiver {
  public volatile boolean injected = false;
  public final Object injectLock = new Object();

  @Override
  public void onReceive(Context context, Intent intent) {
    if (!injected) {
      synchronized (injectLock) {
        if (!injected) {
          ((CustomDeepLinkReceiver_GeneratedInjector) g_2.j(context)).injectCustomDeepLinkReceiver((CustomDeepLinkReceiver) this);
          injected = true;
        }
      }
    }
  }
}
