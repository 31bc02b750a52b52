package com.tortario.scanner.inject

import android.content.Context
import com.tortario.scanner.presentation.Predictor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Provides the scanner's one TFLite predictor (its interpreter is loaded once and shared).
 */
@Module
@InstallIn(SingletonComponent::class)
object PredictorModule {

    @Provides
    @Singleton
    fun providePredictor(@ApplicationContext context: Context): Predictor = Predictor(context)
}
