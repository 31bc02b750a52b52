/*
 * Provides the Predictor through Hilt, built from the application context.
 */
package com.tortario.autocrop.inject

import android.content.Context
import com.tortario.autocrop.presentation.Predictor
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@InstallIn(SingletonComponent::class)
@Module
class PredictorModule {

    /**
     * Singleton scope gives every injection site the same Predictor, so its loaded interpreter and
     * reused buffers are shared.
     */
    @Provides
    @Singleton
    fun providePredictor(
        @ApplicationContext context: Context
    ): Predictor {
        return Predictor(context)
    }
}
