package com.tortario.qanda.baseapp.util

import com.airbnb.deeplinkdispatch.DeepLinkSpec

/**
 * 디렉터리 성격의 딥링크: each path in value is registered under qandadir://.
 */
@DeepLinkSpec(prefix = ["qandadir://"])
@Retention(AnnotationRetention.RUNTIME)
annotation class AppDirDeepLink(vararg val value: String)
