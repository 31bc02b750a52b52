/*
 * Marker annotation kept in class files but hidden from runtime reflection.
 */
package com.tortario.qanda.advertisement.log

@Retention(AnnotationRetention.BINARY)
annotation class MyPageBannerLog
