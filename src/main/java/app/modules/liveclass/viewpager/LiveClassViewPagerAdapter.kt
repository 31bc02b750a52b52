package app.modules.liveclass.viewpager

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.tortario.domain.entity.live.LiveClassSubject
import com.tortario.liveClass.subject.LiveClassSubjectFragment

/**
 * One subject page per subject (written from its callers: the pager's tab titles read [items]); each page gets its
 * subject and the lecture id the pager was opened with.
 */
class LiveClassViewPagerAdapter(
    fragment: Fragment,
    val items: List<LiveClassSubject>,
    private val lectureId: String?
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = items.size

    override fun createFragment(position: Int): Fragment = LiveClassSubjectFragment().apply {
        arguments = bundleOf("EXTRA_CATEGORY_ITEM" to items[position], "EXTRA_LIVE_CLASS_LECTURE_ID" to lectureId)
    }
}
