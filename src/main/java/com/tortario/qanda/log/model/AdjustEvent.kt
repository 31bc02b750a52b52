package com.tortario.qanda.log.model

/**
 * Kept in class files but not visible to reflection at run time.
 */
@Retention(AnnotationRetention.BINARY)
annotation class AdjustEvent
