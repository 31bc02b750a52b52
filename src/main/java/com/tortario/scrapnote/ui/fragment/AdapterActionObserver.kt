/*
 * Reacts to an activity result code by acting on the card pager's current page: 124 refreshes it,
 * 517 marks it stale, and any other code, including null, does nothing.
 */
package com.tortario.scrapnote.ui.fragment

import androidx.activity.result.ActivityResultCallback

class AdapterActionObserver(private val fragment: ScrapNoteMainFragment) :
    ActivityResultCallback<Int?> {

    override fun onActivityResult(value: Int?) {
        when(value) {
            124 -> {
                fragment.cardAdapter?.refreshFragment(fragment.binding.cardPager.currentItem)
            }
            517 -> {
                fragment.cardAdapter?.markFragmentStale(fragment.binding.cardPager.currentItem)
            }
        }
    }
}
