package com.igaworks.ssp;

/** Stand-in for the AdPopcorn SSP SDK (not served by Maven): banner change animations. */
public enum BannerAnimType {
    NONE,
    FADE_IN,
    SLIDE_LEFT,
    SLIDE_RIGHT
}
