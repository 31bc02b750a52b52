/*
 * Supplies the review-note view binding as a callable that inflates the layout with the given
 * activity's layout inflater.
 */
package com.tortario.qanda.reviewnote.note.ui

import androidx.appcompat.app.AppCompatActivity
import com.tortario.qanda.reviewnote.databinding.ActivityReviewNoteBinding

class ActivityBindingInitializer(
    private val activity: AppCompatActivity,
) : () -> ActivityReviewNoteBinding {
    override fun invoke(): ActivityReviewNoteBinding {
        return ActivityReviewNoteBinding.inflate(activity.layoutInflater)
    }
}
