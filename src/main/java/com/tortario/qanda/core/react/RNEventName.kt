/*
 * Event names the native side emits to JavaScript, each constant carrying the string passed to
 * emit.
 */
package com.tortario.qanda.core.react

enum class RNEventName(var value: String) {
    ON_REAWARD_AD_COMPLETE("onRewardAdComplete"),
    ON_AD_IMPRESSION("onAdImpression"),
    ON_UPDATE_USER_INFO("onUpdateUserInfo"),
    TRIGGER_APP_RESTART("triggerAppRestart"),
    TRIGGER_APP_LOGOUT("triggerAppLogout"),
}
