/*
 * Marker annotation retained at runtime, so reflection can detect it.
 */
package com.tortario.baseapp.tools

@Retention(AnnotationRetention.RUNTIME)
annotation class AppDirDeepLink
