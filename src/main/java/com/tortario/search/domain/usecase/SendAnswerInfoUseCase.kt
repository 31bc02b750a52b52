package com.tortario.search.domain.usecase

import com.tortario.search.data.network.StudentAnswerRestApi
import com.tortario.search.domain.entity.AnswerCount
import com.tortario.search.domain.entity.QuestionInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.inject.Inject

/**
 * Sends a student's answer picture (its uploaded image key) to the question it answers, which the
 * server knows by its picture; the answer is the question's new answer count.
 */
class SendAnswerInfoUseCase @Inject constructor(
    private val studentAnswerRestApi: StudentAnswerRestApi
) {
    operator fun invoke(answer: Pair<QuestionInfo, String>): Single<AnswerCount> =
        studentAnswerRestApi.sendAnswerInfo(
            hashMapOf(
                "question_image_url" to answer.first.questionImageUrl,
                "answer_image_key" to answer.second
            )
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
