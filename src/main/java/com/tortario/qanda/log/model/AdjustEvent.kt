/*
 * Defines an injection qualifier that is kept in class files but not visible through reflection.
 */
package com.tortario.qanda.log.model

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class AdjustEvent
