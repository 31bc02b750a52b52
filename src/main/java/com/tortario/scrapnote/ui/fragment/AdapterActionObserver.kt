package com.tortario.scrapnote.ui.fragment

class AdapterActionObserver(private val fragment: ScrapNoteMainFragment) :
    h.a_2<Int?> {

    override fun a(value: Int?) {
        // Only these two values act on the current page; any other value, including null, is
        // ignored.
        when(value) {
            124 -> {
                fragment.cardAdapter?.refreshFragment(fragment.binding.pager.currentItem)
            }
            517 -> {
                fragment.cardAdapter?.markFragmentStale(fragment.binding.pager.currentItem)
            }
        }
    }
}
