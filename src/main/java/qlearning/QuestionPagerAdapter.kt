/*
 * Backs a ViewPager2 with one page per question. The list is fixed at construction, so the page
 * count stays the same. FragmentStateAdapter asks for each page's fragment when it needs it.
 */
package qlearning

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tortario.punda.entity.QLearningQuestion
import com.tortario.punda.qlearning.study.QLearningStudyBodyFragment

/** One QLearningStudyBodyFragment per question of the genre's set (written from QLearningGenreStudyActivity). */
class QuestionPagerAdapter(
    private val genreId: Int,
    private val questions: List<QLearningQuestion>,
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    override fun getItemCount(): Int = questions.size

    /**
     * Each page gets its own question and the shared genre id.
     */
    override fun createFragment(position: Int): Fragment = QLearningStudyBodyFragment.newInstance(questions[position], genreId)
}
