package com.tortario.timer.presentation.subscreens.study_room

import com.google.android.material.appbar.AppBarLayout
import com.tortario.timer.presentation.ui.ScrollLayoutAnimator

class StudyRoomAppBarOffsetListener(
    private val timerBottomLayoutAnimator: ScrollLayoutAnimator,
    private val offset: Int,
    private val fragment: StudyRoomFragment
) : AppBarLayout.OnOffsetChangedListener {
    /**
     * i is 0 when the app bar is fully expanded and goes negative as it collapses; with offset
     * 100, i = -50 hides the layout and i = -120 shows it.
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout, i: Int) {
        // The app bar counts as expanded while it has scrolled less than the given offset
        val shouldHide = i > -offset
        // The flag gets the negation, so it is true only while the bottom layout is shown.
        fragment.timerViewModel.timerChangeFlag.value = !shouldHide

        if (shouldHide) {
            timerBottomLayoutAnimator.hide()
        } else {
            timerBottomLayoutAnimator.show()
        }
    }
}
