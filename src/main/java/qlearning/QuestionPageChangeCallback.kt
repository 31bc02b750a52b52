package qlearning

import androidx.viewpager2.widget.ViewPager2

/** Hands the selected page of the Q-learning study's pager to onPageSelected (written from QLearningGenreStudyActivity). */
class QuestionPageChangeCallback(private val onPageSelected: (Int) -> Unit) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        onPageSelected.invoke(position)
    }
}
