/*
 * Single callback receiving the QuizAnswer chosen in a home quiz or survey widget.
 */
package com.tortario.qanda.mainV2.home.ui

import com.tortario.qanda.domain.home.model.QuizAnswer

interface HomeWidgetClickListener {

    fun onAnswerClick(quizAnswer: QuizAnswer)

}
