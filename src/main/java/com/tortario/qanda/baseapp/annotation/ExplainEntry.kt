package com.tortario.qanda.baseapp.annotation

/**
 * Annotate entry class
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.CLASS)
annotation class ExplainEntry
