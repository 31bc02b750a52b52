/*
 * Declares a Hilt module installed in the singleton component, holding only an empty nested
 * interface.
 */
package com.tortario.qanda.baseapp.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
internal class ReactNativeModule {
    interface Binder
}
