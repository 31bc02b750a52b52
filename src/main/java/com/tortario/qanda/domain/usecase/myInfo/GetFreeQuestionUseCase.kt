/*
 * Provides two flows for free questions: one maps the repository's free-question type to a (type,
 * count) pair, and the other decides from local storage whether to show the offer. In both, an
 * error goes to fk0.a_2.d and the flow completes without emitting.
 */
package com.tortario.qanda.domain.usecase.myInfo

import android.text.format.DateUtils
import com.tortario.qanda.data.common.source.local.LocalStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx3.asFlow
import repository.MeRepository

class GetFreeQuestionUseCase(
    private val localStore: LocalStore,
    private val meRepository: MeRepository,
) {

    fun observeFreeQuestionDate(): Flow<Pair<Int, Int>> {
        return meRepository.getFreeQuestionType().toObservable().asFlow()
            .map {
                return@map it.type to it.count
            }
            .catch {
                fk0.a_2.d(it)
            }
    }

    fun needToShowFreeQuestion(): Flow<Boolean> {
        return flow {
            // This is true only when the stored free-question date is not today and the question
            // is unused, so a date from yesterday with the question unused gives true.
            emit(
                !DateUtils.isToday(localStore.freeQuestionDate) &&
                        (!localStore.isFreeQuestionUsed)
            )
        }.catch { fk0.a_2.d(it) }
    }
}
