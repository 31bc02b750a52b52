package com.zing.zalo.zalosdk.oauth;

/** Stand-in for the Zalo SDK's login route (not served by Maven): the value the app passes. */
public enum LoginVia {
    APP_OR_WEB
}
