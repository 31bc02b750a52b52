/*
 * Exposes a private SharedPreferences file for review-note settings, opened from the given Context
 * when the instance is built.
 */
package com.tortario.qanda.data.reviewnote.source.local

import android.content.Context
import javax.inject.Inject

class ReviewNotePreference @Inject constructor(context: Context) {
    val preferences =
        context.getSharedPreferences(PREFERENCE_KEY, Context.MODE_PRIVATE)

    companion object {
        private const val PREFERENCE_KEY = "preferences.review_note"
    }
}
