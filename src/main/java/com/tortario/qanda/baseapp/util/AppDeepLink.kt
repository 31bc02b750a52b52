package com.tortario.qanda.baseapp.util

/**
 * deepLink
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class AppDeepLink
