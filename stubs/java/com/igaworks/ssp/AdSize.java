package com.igaworks.ssp;

/** Stand-in for the AdPopcorn SSP SDK (not served by Maven): banner sizes the app names. */
public enum AdSize {
    BANNER_320x50,
    BANNER_320x100,
    BANNER_300x250,
    BANNER_ADAPTIVE_SIZE
}
