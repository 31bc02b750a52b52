package com.igaworks.ssp;

/** Stand-in for the AdPopcorn SSP SDK (not served by Maven): the kinds of custom ad a page can ask for. */
public enum CustomAdType {
    BANNER_300x250,
    BANNER_320x100,
    BANNER_320x50,
    NATIVE_AD
}
