package common

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.tortario.punda.entity.QLearningCheeseSection
import com.tortario.punda.entity.QLearningCurriculum
import com.tortario.punda.qlearning.curriculum.QLearningCurriculumBodyFragment
import com.tortario.punda.qlearning.curriculum.QLearningSelectCurriculumActivity
import com.tortario.punda.qlearning.genre.QLearningCurriculumGenreFragment

/** The curriculum page's pages (QLearningCurriculumFragment), written from its caller: one body page per curriculum. */
class CurriculumPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle, val curricula: List<QLearningCurriculum>) :
    FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount() = curricula.size

    override fun createFragment(position: Int): Fragment = QLearningCurriculumBodyFragment.newInstance(curricula[position])
}

/** A curriculum's section pages (QLearningCurriculumBodyFragment), written from its caller: one genre page per section. */
class QLearningCurriculumBodyViewPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle, val sections: List<QLearningCheeseSection>) :
    FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount() = sections.size

    override fun createFragment(position: Int): Fragment = QLearningCurriculumGenreFragment.newInstance(sections[position].sectionId)
}

/** Opens the curriculum choice (QLearningSelectCurriculumActivity) on the chosen ids; the result is its result code. */
class CurriculumPickerContract : ActivityResultContract<List<Int>?, Int?>() {
    override fun createIntent(context: Context, input: List<Int>?): Intent =
        QLearningSelectCurriculumActivity.createIntent(context, input?.let { ArrayList(it) })

    override fun parseResult(resultCode: Int, intent: Intent?): Int? = resultCode
}

/** The tabs' text style: selected and the others, written from QLearningCurriculumFragment. */
fun TabLayout.setTabTextAppearance(selectedStyle: Int, style: Int) {
    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) = tab.setStyle(selectedStyle)
        override fun onTabUnselected(tab: TabLayout.Tab) = tab.setStyle(style)
        override fun onTabReselected(tab: TabLayout.Tab) = Unit
    })
}

private fun TabLayout.Tab.setStyle(style: Int) {
    (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<android.widget.TextView>().forEach { it.setTextAppearance(style) }
}
