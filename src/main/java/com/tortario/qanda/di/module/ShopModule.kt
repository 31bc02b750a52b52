/*
 * Provides the shop API and repository for one activity scope. The API is built on the intercepted
 * "retrofit" client, and the repository also receives LocalStore.
 */
package com.tortario.qanda.di.module

import com.tortario.qanda.data.cache.LocalStore
import com.tortario.qanda.data.network.ShopRestApi
import com.tortario.qanda.data.repositoryImpl.ShopRepositoryImpl
import com.tortario.qanda.di.PerActivity
import dagger.Module
import dagger.Provides
import javax.inject.Named
import retrofit2.Retrofit

@Module
class ShopModule {
    @PerActivity
    @Provides
    fun provideShopRestApi(@Named("retrofit") retrofit: Retrofit): ShopRestApi {
        return retrofit.create(ShopRestApi::class.java)
    }

    @PerActivity
    @Provides
    fun provideShopRepositoryImpl(shopRestApi: ShopRestApi, localStore: LocalStore): ShopRepositoryImpl {
        return ShopRepositoryImpl(shopRestApi, localStore)
    }
}
