/*
 * Pages one card list fragment per cover item, passing each fragment its note id, cover id and
 * background url as arguments. Fragments are found by their "f" + position tag so they can be
 * refreshed or flagged. Every bind reruns the refresh, which resets the arguments and view model
 * flags and reloads the background.
 */
package com.tortario.reviewnote.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder
import com.tortario.qanda.domain.reviewNote.model.CoverItem
import com.tortario.qanda.domain.reviewNote.model.CoverItemType
import com.tortario.reviewnote.ui.fragment.ReviewNoteCardListFragment

class ReviewNoteCardFragmentAdapter(
    val items: ArrayList<CoverItem>,
    val fragment: Fragment,
    val listener: EventListener
) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun createFragment(position: Int): Fragment {
        val f = ReviewNoteCardListFragment()
        f.arguments = createArguments(position)
        f.eventListener = listener
        return f
    }

    fun refreshFragment(position: Int) {
        // FragmentStateAdapter tags its fragments as "f" + position
        (fragment.childFragmentManager.findFragmentByTag("f" + position) as? ReviewNoteCardListFragment)?.also {
            it.arguments = createArguments(position)
            it.viewModel.pendingRefresh = true
            it.viewModel.firstLoad = true
            it.viewModel.reasonIdSource.k(it.noteId)
            it.viewModel.cardCountSource.k(null as Unit?)
            it.loadBackground()
        }
    }

    fun createArguments(position: Int): Bundle {
        val bundle = Bundle()
        // An item without content gives ids of 0 and a null background url.
        bundle.putLong("noteId", items[position].content?.id ?: 0L)
        bundle.putLong("noteCoverId", items[position].content?.noteCover?.id ?: 0L)
        bundle.putString("backgroundUrl", items[position].content?.noteCover?.backgroundUrl)
        return bundle
    }

    fun markFragmentLoading(position: Int) {
        (fragment.childFragmentManager.findFragmentByTag("f" + position) as? ReviewNoteCardListFragment)?.also {
            // Only sets the pending flag, without reloading.
            it.viewModel.pendingRefresh = true
        }
    }

    override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // Each bind, payload binds included, refreshes the fragment if it exists.
        refreshFragment(position)
    }

    fun setItems(items: List<CoverItem>) {
        this.items.also {
            // The list passed in at construction is cleared and refilled, so the caller's list
            // changes too; only NORMAL items are kept.
            it.clear()
            items.map { item ->
                if (item.type == CoverItemType.NORMAL) {
                    it.add(item)
                }
            }
        }
    }

    interface EventListener {
        fun onLoadingChanged(isLoading: Boolean)

        fun onReload()
    }
}
