/*
 * Feeds a ViewPager2 with one ReviewNoteCardViewFragment per study card, passing each fragment its
 * card and the STUDY mode through its arguments bundle.
 */
package com.tortario.reviewnote.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.tortario.qanda.domain.reviewNote.model.StudyCardList
import com.tortario.reviewnote.ui.activity.ReviewNoteCardActivity
import com.tortario.reviewnote.ui.fragment.card.ReviewNoteCardViewFragment

class ReviewNoteStudyFragmentAdapter(
    private val studyCards: ArrayList<StudyCardList.StudyCardContent>,
    private val fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int {
        return studyCards.size
    }

    /**
     * Called for pages that have no fragment yet; the card goes into the bundle as a Serializable
     * under "studyCardInfo".
     */
    override fun createFragment(position: Int): Fragment {
        val fragment = ReviewNoteCardViewFragment()
        val bundle = Bundle().apply {
            putSerializable("studyCardInfo", studyCards[position])
            putSerializable(
                "cardMode",
                ReviewNoteCardActivity.Companion.CardViewMode.STUDY
            )
        }
        fragment.arguments = bundle
        return fragment
    }

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        super.onBindViewHolder(holder, position, payloads)
        // FragmentStateAdapter tags its fragments with "f" plus the item id, and by default the
        // item id is the position. This lookup therefore finds a fragment already made for this
        // page and gives it fresh arguments holding the card now at that position.
        fragmentManager.findFragmentByTag("f" + position)?.let {
            (it as? ReviewNoteCardViewFragment)?.apply {
                val bundle = Bundle().apply {
                    putSerializable("studyCardInfo", studyCards[position])
                    putSerializable(
                        "cardMode",
                        ReviewNoteCardActivity.Companion.CardViewMode.STUDY
                    )
                }
                arguments = bundle
            }
        }
    }
}
