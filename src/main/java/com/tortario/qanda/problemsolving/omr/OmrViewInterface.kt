/*
 * Contract for an OMR answer view: visibility, finger-mode input, loading answer items, reset and
 * clear, and callbacks for item changes, banner closing and submit.
 */
package com.tortario.qanda.problemsolving.omr

import com.tortario.qanda.problemsolving.omr.list.OmrObjectiveAnswerItem

interface OmrViewInterface {
    var isVisible: Boolean
    fun setFingerMode(fingerMode: Boolean)
    fun setOmrData(items: List<OmrObjectiveAnswerItem>)
    fun reset()
    fun clear()
    fun setListeners(
        onItemChanged: (OmrObjectiveAnswerItem) -> Unit,
        onBannerClosed: (Unit) -> Unit,
        onSubmitClick: (Unit) -> Unit
    )
}
