/*
 * On a true value, calls h() on the list adapter, then calls f(index, false) on the pager for each
 * snapshot item whose note id, or 0 when the note is null, equals selectedNoteId.
 */
package com.tortario.scrapnote.ui.fragment

class RefreshObserver(private val fragment: ScrapNoteMainFragment) : h.a_2<Boolean> {
    override fun a(refresh: Boolean) {
        if (refresh) {
            fragment.listAdapter?.h()

            fragment.listAdapter?.snapshot()?.items?.mapIndexed { index, coverItem ->
                if ((coverItem.note?.id ?: 0L) == fragment.selectedNoteId) {
                    fragment.binding.pager.f(index, false)
                }
                coverItem
            }
        }
    }
}
