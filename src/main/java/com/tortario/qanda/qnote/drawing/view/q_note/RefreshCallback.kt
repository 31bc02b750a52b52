/*
 * Function object that recycles the document info first, then clears the image cache.
 */
package com.tortario.qanda.qnote.drawing.view.q_note

class RefreshCallback(
    private val model: QNoteViewModel
)
    : () -> Unit {

    override fun invoke() {
        model.documentInfo.recycle()
        model.cacheController.clearCache()
    }
}
