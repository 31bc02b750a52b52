package com.tortario.qanda.baseapp.ui.base

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The React screens' properties (their fonts), one for the app.
 */
@Module
@InstallIn(SingletonComponent::class)
interface ReactPropertyDelegateModule {
    @Binds
    fun bindReactPropertyDelegate(reactPropertyDelegateImpl: ReactPropertyDelegateImpl): ReactPropertyDelegate
}
