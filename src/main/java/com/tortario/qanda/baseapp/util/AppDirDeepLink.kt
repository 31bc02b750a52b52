package com.tortario.qanda.baseapp.util

/**
 * 디렉터리 성격의 딥링크
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class AppDirDeepLink
