/*
 * Dialog button listener that reports CORRECT OCR accuracy feedback to the search view model on
 * any click, whichever button index arrives.
 */
package com.tortario.search.presentation.activity

import android.content.DialogInterface
import com.tortario.search.domain.entity.OcrAccuracyFeedback

internal class OcrFeedbackClickListener(activity: SearchActivity) : DialogInterface.OnClickListener {
    private val activity: SearchActivity

    init {
        this.activity = activity
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.searchViewModel.checkAccuracyFeedback(OcrAccuracyFeedback.CORRECT)
    }
}
