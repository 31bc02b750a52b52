/*
 * Backs a ViewPager2 with one ScrapNoteCardViewFragment per study card, each opened in STUDY mode
 * with its card passed in the arguments Bundle. The page count follows the size of cardList. On
 * every bind, a fragment that already exists for that position gets fresh arguments from the
 * current list entry.
 */
package com.tortario.scrapnote.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.tortario.qanda.domain.scrapnote.model.StudyCardList
import com.tortario.scrapnote.ui.activity.ScrapNoteCardActivity
import com.tortario.scrapnote.ui.fragment.card.ScrapNoteCardViewFragment

class ScrapNoteStudyFragmentAdapter(
    val cardList: ArrayList<StudyCardList.StudyCardContent>,
    private val fragment: FragmentManager, lifecycle: Lifecycle
) : FragmentStateAdapter(fragment, lifecycle) {

    override fun getItemCount(): Int {
        return cardList.size
    }

    override fun createFragment(position: Int): Fragment {
        val fragment = ScrapNoteCardViewFragment()
        fragment.arguments = Bundle().apply {
            // The card and the mode travel as Serializable values under these two keys, and
            // onBindViewHolder writes the same keys.
            putSerializable("studyCardInfo", cardList[position])
            putSerializable("cardMode", ScrapNoteCardActivity.Companion.CardViewMode.STUDY)
        }
        return fragment
    }

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // The FragmentStateAdapter binding logic runs first, before the arguments are replaced.
        super.onBindViewHolder(holder, position, payloads)
        // Refreshes the arguments of a fragment that was already created for this position
        (fragment.findFragmentByTag("f$position") as? ScrapNoteCardViewFragment)?.apply {
            this.arguments = Bundle().apply {
                putSerializable("studyCardInfo", cardList[position])
                putSerializable("cardMode", ScrapNoteCardActivity.Companion.CardViewMode.STUDY)
            }
        }
    }
}
