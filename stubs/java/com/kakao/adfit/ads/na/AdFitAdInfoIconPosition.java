package com.kakao.adfit.ads.na;

/** Stand-in for the Kakao AdFit SDK (not served by Maven): where the ad-info icon sits. */
public enum AdFitAdInfoIconPosition {
    LEFT_TOP,
    RIGHT_TOP,
    LEFT_BOTTOM,
    RIGHT_BOTTOM
}
