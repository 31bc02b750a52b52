/*
 * Tells Hilt which implementation to supply for the two timer delegate interfaces inside the
 * ViewModel component. Any view model dependency that asks for one of the interfaces receives the
 * matching Impl.
 */
package com.tortario.qanda.academy.di

import com.tortario.qanda.academy.note.ui.ProblemViewTimeDelegate
import com.tortario.qanda.academy.note.ui.ProblemViewTimeDelegateImpl
import com.tortario.qanda.academy.note.ui.SprintPointerTimerDelegate
import com.tortario.qanda.academy.note.ui.SprintPointerTimerDelegateImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent

/**
 * The academy note's timers (AcademyNoteViewModel delegates to them): each view model gets its own.
 */
@Module
@InstallIn(ViewModelComponent::class)
internal interface AcademyNoteModule {
    @Binds
    fun bindProblemViewTimeDelegate(impl: ProblemViewTimeDelegateImpl): ProblemViewTimeDelegate

    @Binds
    fun bindSprintPointerTimerDelegate(impl: SprintPointerTimerDelegateImpl): SprintPointerTimerDelegate
}
