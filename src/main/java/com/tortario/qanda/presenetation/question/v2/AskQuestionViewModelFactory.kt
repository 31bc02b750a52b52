/*
 * Supplies a QuestionViewModel to the lifecycle ViewModelProvider, passing it the repositories,
 * the membership use case and the local store given to this factory's constructor. The factory
 * also implements Parcelable, with its companion object acting as the CREATOR, so it can be put
 * into a Bundle or Intent extras.
 */
package com.tortario.qanda.presenetation.question.v2

import android.app.Application
import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.main.client.data.local.LocalStore
import app.main.client.presentation.question.ask.QuestionViewModel
import app.main.domain.repository.CurriculumRepository
import app.main.domain.repository.GradeRepositoryImpl
import app.main.domain.repository.LocaleRepository
import app.main.domain.repository.ShopRepository
import app.main.domain.repository.WebViewModel
import app.main.domain.usecase.MembershipUseCase

/**
 * The properties are vars and are read only when create runs, so assigning a new value beforehand
 * changes what the next view model receives; application is a plain parameter and is not kept as a
 * property.
 */
class AskQuestionViewModelFactory(
    var gradeRepositoryImpl: GradeRepositoryImpl,
    var questionRepository: WebViewModel,
    var curriculumRepository: CurriculumRepository,
    var meRepository: MembershipUseCase,
    var localeRepository: LocaleRepository,
    var shopRepository: ShopRepository,
    var localStore: LocalStore,
    application: Application
) : ViewModelProvider.Factory, Parcelable {

    // Restoring from a parcel is not supported; this always throws.
    constructor() : this(
        TODO("gradeRepositoryImpl"),
        TODO("questionRepository"),
        TODO("curriculumRepository"),
        TODO("meRepository"),
        TODO("localeRepository"),
        TODO("shopRepository"),
        TODO("localStore"),
        TODO("application")
    )

    companion object CREATOR : Parcelable.Creator<AskQuestionViewModelFactory> {
        override fun createFromParcel(parcel: Parcel): AskQuestionViewModelFactory {
            return AskQuestionViewModelFactory()
        }

        override fun newArray(size: Int): Array<AskQuestionViewModelFactory?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * modelClass is never consulted. Each call builds a new QuestionViewModel, passing the
     * dependencies in the order its constructor takes (curriculum first, grade third), which
     * differs from this class's order. The cast to T is unchecked at runtime.
     */
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return QuestionViewModel(
            curriculumRepository,
            questionRepository,
            gradeRepositoryImpl,
            meRepository,
            localeRepository,
            shopRepository,
            localStore
        ) as T
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

    }

}
