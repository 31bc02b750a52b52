@file:JvmName("CreateUserAnswer")
package qlearning

import com.tortario.punda.data.usecase.SkipType
import com.tortario.punda.entity.SendableQLearningAnswer
import com.tortario.punda.entity.SendableQLearningSolve

/**
 * The solve of the current question (written from QLearningGenreStudyActivity.saveAnswer): its answer, time and
 * category; a written answer is a solve, none a give-up. The caller passes the category twice (the view model's and
 * its own, the same value); the first is sent.
 */
fun createUserAnswer(answer: String?, category: Int, elapsed: Long?, questionId: Int, screenCategory: Int): SendableQLearningSolve =
    SendableQLearningSolve(
        listOf(
            SendableQLearningAnswer(
                id = questionId,
                answer = answer,
                elapsed = elapsed ?: 0L,
                skipType = if (answer != null) SkipType.SOLVE.type else SkipType.GIVE_UP.type,
                category = category
            )
        )
    )
