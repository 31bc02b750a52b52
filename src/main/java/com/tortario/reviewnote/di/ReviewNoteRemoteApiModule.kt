/*
 * Installs a Dagger Hilt module in the singleton component.
 */
package com.tortario.reviewnote.di

import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
class ReviewNoteRemoteApiModule {

    /**
     * A nested binder interface, also installed in the singleton component, which declares no
     * bindings.
     */
    @Module
    @InstallIn(SingletonComponent::class)
    interface Binder {
    }

}
