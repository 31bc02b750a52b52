/*
 * Hilt module in the singleton component that builds one Room database file named "attestation"
 * and hands out its DAO, so every injection site shares the same database.
 */
package com.tortario.qanda.data.account.di

import android.content.Context
import androidx.room.Room
import com.tortario.qanda.data.account.AttestationDao
import com.tortario.qanda.data.account.AttestationDatabase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Provides the attestation database and its DAO.
 */
@Module
@InstallIn(SingletonComponent::class)
object AttestationModule {

    /**
     * Singleton scope means the database is built once and reused by every consumer.
     */
    @Provides
    @Singleton
    fun provideAttestationDatabase(@ApplicationContext context: Context): AttestationDatabase =
        Room.databaseBuilder(context, AttestationDatabase::class.java, "attestation").build()

    /**
     * Takes the DAO from the injected singleton database, so Hilt creates the database first; the
     * DAO is cached as a singleton too.
     */
    @Provides
    @Singleton
    fun provideAttestationDao(database: AttestationDatabase): AttestationDao = database.getAttestationDao()
}
