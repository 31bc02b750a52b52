/*
 * Tells Hilt to supply MenuRepositoryImpl wherever MenuRepository is requested in the singleton
 * component.
 */
package com.tortario.qanda.data.menu.di

import com.tortario.qanda.data.menu.repository.MenuRepositoryImpl
import com.tortario.qanda.domain.menu.repository.MenuRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Binds the menu repository to its implementation.
 */
@Module
@InstallIn(SingletonComponent::class)
internal interface Binder {
    /**
     * Resolves only if Dagger can build MenuRepositoryImpl itself.
     */
    @Binds
    fun bindMenuRepository(menuRepositoryImpl: MenuRepositoryImpl): MenuRepository
}
