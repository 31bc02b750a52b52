/*
 * Creates two REST APIs from two different Retrofit instances and combines them into one
 * ConstantRepositoryImpl. All three are @Singleton rather than per activity, so the whole
 * component shares them.
 */
package com.tortario.qanda.di.module

import com.tortario.qanda.data.network.ConstantRestApi
import com.tortario.qanda.data.network.EmojiRestApi
import com.tortario.qanda.data.repositoryImpl.ConstantRepositoryImpl
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

@Module
class ConstantModule {
    @Provides
    @Singleton
    fun provideConstantRestApi(@Named("retrofit") retrofit: Retrofit): ConstantRestApi {
        return retrofit.create(ConstantRestApi::class.java)
    }

    /**
     * Built from the Retrofit qualified "retrofit_nonAuth", not "retrofit", so its calls go
     * through that separate client; swapping the qualifiers changes which client each API uses.
     */
    @Provides
    @Singleton
    fun provideEmojiRestApi(@Named("retrofit_nonAuth") retrofit: Retrofit): EmojiRestApi {
        return retrofit.create(EmojiRestApi::class.java)
    }

    @Provides
    @Singleton
    fun provideConstantRepositoryImpl(constantRestApi: ConstantRestApi, emojiRestApi: EmojiRestApi): ConstantRepositoryImpl {
        return ConstantRepositoryImpl(constantRestApi, emojiRestApi)
    }

}
