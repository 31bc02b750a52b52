/*
 * Supplies the shop's network APIs and repository as application-wide singletons to Hilt. Each API
 * is built from the injected Retrofit with create, and the repository provider combines three of
 * them with LocalStore.
 */
package com.tortario.qanda.shop.di

import com.tortario.qanda.data.coin.source.remote.CoinApi
import com.tortario.qanda.data.common.source.local.LocalStore
import com.tortario.qanda.data.shop.repository.ShopRepositoryImpl
import com.tortario.qanda.data.shop.source.remote.CouponApi
import com.tortario.qanda.data.shop.source.remote.MembershipApi
import com.tortario.qanda.data.shop.source.remote.ShopRestApi
import com.tortario.qanda.domain.shop.repository.ShopRepository
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
class ShopModule {
    /**
     * This CoinApi is the one from the data.coin package; the repository below is given the
     * separate data.shop CoinApi type instead.
     */
    @Provides
    @Singleton
    fun provideCoinApi(retrofit: Retrofit): CoinApi = retrofit.create(CoinApi::class.java)

    /**
     * Retrofit.create builds the interface implementation from its annotations; singleton scope
     * keeps one instance for all injections.
     */
    @Provides
    @Singleton
    fun provideShopRestApi(retrofit: Retrofit): ShopRestApi = retrofit.create(ShopRestApi::class.java)

    /**
     * Injected into provideShopRepository below as well as being available to other consumers.
     */
    @Provides
    @Singleton
    fun provideCouponApi(retrofit: Retrofit): CouponApi = retrofit.create(CouponApi::class.java)

    /**
     * Also injected into provideShopRepository alongside LocalStore.
     */
    @Provides
    @Singleton
    fun provideMembershipApi(retrofit: Retrofit): MembershipApi = retrofit.create(MembershipApi::class.java)

    /**
     * The shop repository; its product-list API (the shop's own CoinApi) is made here from the same Retrofit.
     */
    @Provides
    @Singleton
    fun provideShopRepository(
        shopRestApi: ShopRestApi,
        couponApi: CouponApi,
        membershipApi: MembershipApi,
        localStore: LocalStore,
        retrofit: Retrofit,
    ): ShopRepository = ShopRepositoryImpl(
        shopRestApi,
        retrofit.create(com.tortario.qanda.data.shop.source.remote.CoinApi::class.java),
        couponApi,
        membershipApi,
        localStore,
    )
}
