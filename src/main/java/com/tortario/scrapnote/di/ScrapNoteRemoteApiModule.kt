package com.tortario.scrapnote.di

import com.tortario.qanda.data.scrapnote.repository.ScrapNoteRepositoryImpl
import com.tortario.qanda.data.scrapnote.source.remote.ScrapNoteRestApi
import com.tortario.qanda.domain.scrapnote.repository.ScrapNoteRepository
import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The scrap note API on the app's Retrofit, and (in Binder) the scrap note repository bound to its
 * implementation.
 */
@Module
@InstallIn(SingletonComponent::class)
class ScrapNoteRemoteApiModule {

	@Provides
	@Singleton
	fun provideScrapNoteRestApi(retrofit: Retrofit): ScrapNoteRestApi = retrofit.create(ScrapNoteRestApi::class.java)

	/**
	 * Binds the repository the scrap note use cases take to its implementation.
	 */
	@Module
	@InstallIn(SingletonComponent::class)
	interface Binder {
		@Binds
		fun bindScrapNoteRepository(impl: ScrapNoteRepositoryImpl): ScrapNoteRepository
	}
}
