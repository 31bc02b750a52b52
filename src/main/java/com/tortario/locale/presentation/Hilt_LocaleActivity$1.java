/*
 * Injects a LocaleActivity when its context becomes available, casting the component to
 * LocaleActivity_GeneratedInjector; Hilt_LocaleActivity registers it in its constructor.
 */
package com.tortario.locale.presentation;

import android.content.Context;

class Hilt_LocaleActivity$1 implements contextaware.OnContextAvailableListener {
  public Hilt_LocaleActivity$1(Hilt_LocaleActivity activity) {
    this.activity = activity;
  }

  public final Hilt_LocaleActivity activity;

  @Override
  public final void onContextAvailable(Context context) {
    // Flag set before injecting, so repeat callbacks skip; the cast to LocaleActivity throws
    // ClassCastException for any other activity type.
    if (!activity.injected) {
      activity.injected = true;
      ((LocaleActivity_GeneratedInjector) activity.generatedComponent()).injectMembers((LocaleActivity) activity);
    }
  }
}
