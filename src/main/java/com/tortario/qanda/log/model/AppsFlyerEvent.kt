/*
 * Injection qualifier annotation, kept in class files but invisible to reflection.
 */
package com.tortario.qanda.log.model

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AppsFlyerEvent
