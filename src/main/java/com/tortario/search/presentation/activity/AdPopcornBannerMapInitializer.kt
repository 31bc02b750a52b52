/*
 * Each call returns a new, empty mutable map of string keys to custom ads.
 */
package com.tortario.search.presentation.activity

import com.igaworks.ssp.part.custom.AdPopcornSSPCustomAd

internal object AdPopcornBannerMapInitializer : () -> MutableMap<String, AdPopcornSSPCustomAd> {
    override fun invoke(): MutableMap<String, AdPopcornSSPCustomAd> = mutableMapOf()
}
