/*
 * Runtime-retained marker annotation, visible to reflection while the app runs.
 */
package com.tortario.baseapp.tools

@Retention(AnnotationRetention.RUNTIME)
annotation class WebDeepLink
