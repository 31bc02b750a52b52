/*
 * Marker annotation kept at runtime so reflection can read it.
 */
package com.tortario.baseapp.tools

@Retention(AnnotationRetention.RUNTIME)
annotation class AppDeepLink
