/*
 * Wraps the view model's quiz notice use case so QuizNoticeCollector can call it inside its
 * IO-dispatcher block.
 */
package com.tortario.qanda.presenetation.mainV2.subscreen.home.old

// 퀴즈 공지를 조회한다.
class QuizNoticeInnerBlock(
    private val viewModel: HomeFragmentViewModel,
) {

    suspend operator fun invoke(): Any? = viewModel.showQuizNoticeUseCase.suspendExecute()
}
