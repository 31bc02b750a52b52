package com.tortario.qanda.baseapp.util

import com.airbnb.deeplinkdispatch.DeepLinkSpec

/**
 * deepLink: each path in value is registered under qanda://.
 */
@DeepLinkSpec(prefix = ["qanda://"])
@Retention(AnnotationRetention.RUNTIME)
annotation class AppDeepLink(vararg val value: String)
