package com.kakao.adfit.ads.na;

/** Stand-in for the Kakao AdFit SDK (not served by Maven): when video ads play by themselves. */
public enum AdFitVideoAutoPlayPolicy {
    NONE,
    WIFI_ONLY,
    ALWAYS
}
