/*
 * Lets any app-wide injection point ask for SchoolGradeRepository and receive
 * SchoolGradeRepositoryImpl.
 */
package com.tortario.qanda.common.di

import com.tortario.qanda.data.school.repository.SchoolGradeRepositoryImpl
import com.tortario.qanda.domain.school.repository.SchoolGradeRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The school grade repository bound to its implementation.
 */
@Module
@InstallIn(SingletonComponent::class)
interface GradeModule {
    /**
     * This binding has no scope, so instance sharing depends on how SchoolGradeRepositoryImpl is
     * scoped itself.
     */
    @Binds
    fun bindSchoolGradeRepository(schoolGradeRepositoryImpl: SchoolGradeRepositoryImpl): SchoolGradeRepository
}
