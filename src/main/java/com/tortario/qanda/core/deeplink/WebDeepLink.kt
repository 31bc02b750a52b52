/*
 * Annotation whose path values match under both the http and https web prefixes, retained at
 * runtime.
 */
package com.tortario.qanda.core.deeplink

import com.airbnb.deeplinkdispatch.DeepLinkSpec
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
@DeepLinkSpec(prefix = arrayOf("http://qanda.co.kr", "https://qanda.co.kr"))
annotation class WebDeepLink(val value: Array<String>)
