/*
 * A marker annotation for functions, kept at run time so reflection can find it.
 */
package com.tortario.qanda.data.common.source.remote.annotation

@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
@MustBeDocumented
annotation class CacheTime
