/*
 * Forwards each lesson number to the fragment's view model, always passing false as the second
 * argument.
 */
package com.tortario.qanda.academy.home.ui

internal class SelectLessonCallback(private val fragment: AcademyHomeFragment) : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        fragment.viewModel.selectLesson(p1, false)
    }
}
