/*
 * Runs the view model's showQuizNoticeUseCase and returns its result unchanged.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home

internal class QuizNoticeShowLambda(private val model: HomeFragmentViewModel) {
  suspend operator fun invoke() = model.showQuizNoticeUseCase.invoke()
}
