package com.tortario.qanda.data.account.di

import android.content.Context
import androidx.datastore.core.DataStore
import com.tortario.qanda.data.account.model.UserCache
import com.tortario.qanda.data.account.model.userDataStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AccountModule {
    /**
     * The one DataStore on "user.pb"; the delegate already keeps it single per process.
     */
    @Provides
    @Singleton
    fun provideUserDataStore(context: Context): DataStore<UserCache> = context.userDataStore
}
