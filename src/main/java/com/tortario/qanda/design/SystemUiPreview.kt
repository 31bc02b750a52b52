/*
 * Marker annotation with no parameters, kept at runtime for reflection.
 */
package com.tortario.qanda.design

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.RUNTIME)
annotation class SystemUiPreview
