package com.tortario.qanda.design

@Retention(AnnotationRetention.RUNTIME)
annotation class DefaultPreview
