package com.tortario.qanda.baseapp.util

/**
 * Runtime retention lets the annotation be read through reflection.
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class WebDeepLink
