/*
 * An injectable use case that fetches, through the REST API, the question the student is to
 * answer.
 */
package com.tortario.search.domain.usecase

import com.tortario.search.data.network.StudentAnswerRestApi
import com.tortario.search.domain.entity.QuestionInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/** The friend's question the server gives the student to answer. */
class GetQuestionInfoUseCase @Inject constructor(
    private val studentAnswerRestApi: StudentAnswerRestApi
) {
    /**
     * The request runs on RxJava's IO scheduler, and its result or error is delivered on the
     * Android main thread.
     */
    operator fun invoke(): Single<QuestionInfo> = studentAnswerRestApi.getQuestionInfo()
        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
