/*
 * Declares the callback Hilt_LocaleActivity$1 reaches through a cast of the activity's component
 * to pass in the LocaleActivity.
 */
package com.tortario.locale.presentation;

public interface LocaleActivity_GeneratedInjector {
  void injectMembers(LocaleActivity localeActivity);
}
