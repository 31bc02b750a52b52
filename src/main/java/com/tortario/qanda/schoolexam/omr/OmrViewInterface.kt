/*
 * Operations a host uses to drive an OMR view: finger mode, visibility, answer data, three
 * callbacks, and the clear and reset actions.
 */
package com.tortario.qanda.schoolexam.omr

import com.tortario.qanda.schoolexam.omr.list.OmrObjectiveAnswerListItemModel

interface OmrViewInterface {
    fun setFingerMode(fingerMode: Boolean)
    fun isVisible(): Boolean
    fun setVisible(flag: Boolean)
    fun setListeners(onClick: (OmrObjectiveAnswerListItemModel) -> Unit, onClear: (Unit) -> Unit, onReset: (Unit) -> Unit)
    fun setOmrData(list: List<OmrObjectiveAnswerListItemModel>)
    fun clear()
    fun reset()
}
