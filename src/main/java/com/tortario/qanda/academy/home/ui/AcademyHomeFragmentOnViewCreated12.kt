package com.tortario.qanda.academy.home.ui

private class AcademyHomeFragmentOnViewCreated12(private val fragment: AcademyHomeFragment) {
    suspend fun run() {
        // A negative lessonIndex2 skips selection; zero and above are reselected with true.
        if (fragment.viewModel.lessonIndex2 >= 0) {
            fragment.viewModel.selectLesson(fragment.viewModel.lessonIndex2, true)
        }
    }
}
