package com.tortario.qanda.baseapp.util

import com.airbnb.deeplinkdispatch.DeepLinkSpec

/**
 * Each path in value is registered under both the http and https prefixes of the web domain.
 */
@DeepLinkSpec(prefix = ["http://studyhelper.example", "https://studyhelper.example"])
@Retention(AnnotationRetention.RUNTIME)
annotation class WebDeepLink(vararg val value: String)
