package com.tortario.qanda.common.di

import com.tortario.qanda.setting.help.HelpUrlRepository
import com.tortario.qanda.setting.help.HelpUrlRepositoryImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

class MyPageModule {
    /**
     * The my page repositories bound to their implementations.
     */
    @Module
    @InstallIn(SingletonComponent::class)
    interface Binder {
        @Binds
        fun bindHelpUrlRepository(helpUrlRepositoryImpl: HelpUrlRepositoryImpl): HelpUrlRepository
    }
}
