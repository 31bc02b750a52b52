/*
 * Pages one ScrapNoteCardListFragment per CoverItem, passing the note id, cover id and background
 * URL as arguments. Pages are looked up in the child fragment manager by the tag "f" plus
 * position; refreshFragment rewrites their arguments and resets the view model so they reload, and
 * it runs on every bind.
 */
package com.tortario.scrapnote.ui.adapter

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.tortario.qanda.domain.scrapnote.model.CoverItem
import com.tortario.qanda.domain.scrapnote.model.CoverItemType
import com.tortario.scrapnote.ui.fragment.ScrapNoteCardListFragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder

/**
 * Scrap note card list fragment adapter
 */
class ScrapNoteCardFragmentAdapter(
  val items: MutableList<CoverItem>,
  val fragment: Fragment,
  val eventListener: EventListener
) : FragmentStateAdapter(fragment) {

  override fun getItemCount(): Int = items.size

  override fun createFragment(position: Int): Fragment = ScrapNoteCardListFragment().apply {
    arguments = createArguments(position)
    this.eventListener = this@ScrapNoteCardFragmentAdapter.eventListener
  }

  fun refreshFragment(position: Int) {
    val fragment = fragment.childFragmentManager.findFragmentByTag("f${position}") as? ScrapNoteCardListFragment
    fragment?.arguments = createArguments(position)

    fragment?.viewModel?.loaded = true
    fragment?.viewModel?.autoRefresh = true
    // Sets sectionId to the note id just written into the arguments, after loaded and autoRefresh
    // are set.
    fragment?.viewModel?.sectionId?.value = fragment.getNoteId()

    fragment?.viewModel?.cardCount?.value = null
    fragment?.setupObservers()
  }

  fun createArguments(position: Int): Bundle {
    val bundle = Bundle()
    // A missing note or cover gives 0L here, and a missing cover gives a null background URL.
    bundle.putLong("noteId", items[position].note?.id ?: 0L)
    bundle.putLong("noteCoverId", items[position].note?.noteCover?.id ?: 0L)
    bundle.putString("backgroundUrl", items[position].note?.noteCover?.backgroundUrl)
    return bundle
  }

  fun markFragmentStale(position: Int) {
    val frag = fragment.childFragmentManager.findFragmentByTag("f${position}") as? ScrapNoteCardListFragment
    frag?.viewModel?.loaded = true
  }

  override fun onBindViewHolder(holder: FragmentViewHolder, position: Int, payloads: MutableList<Any>) {
    super.onBindViewHolder(holder, position, payloads)
    refreshFragment(position)
  }

  interface EventListener {
    fun onRefresh()
    fun onRefreshingChanged(boolean: Boolean)
  }

  /**
   * Only NORMAL items are kept, and the list is changed without any notify call on the adapter.
   */
  fun updateItems(sectionResponse: List<CoverItem>) {
    this.items.clear()
    sectionResponse.map {
      if (it.type == CoverItemType.NORMAL) {
        items.add(it)
      }
    }
  }
}
