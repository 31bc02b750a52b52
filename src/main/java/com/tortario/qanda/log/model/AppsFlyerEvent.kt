package com.tortario.qanda.log.model

/**
 * BINARY retention keeps this marker in class files but hides it from runtime reflection.
 */
@Retention(AnnotationRetention.BINARY)
annotation class AppsFlyerEvent
