/*
 * Holds one translated text entry with its optional feedback, made Parcelable through the
 * parcelize plugin so it can travel in a Bundle.
 */
package com.tortario.qanda.data.englishtranslation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EnglishTranslation(
    val id: Long,
    val imageKey: String,
    val code: Int,
    val originalText: String,
    val translatedText: String,
    val likeFeedback: Feedback?
) : Parcelable {

    /**
     * Nested so that a null likeFeedback can mean no feedback was given.
     */
    @Parcelize
    data class Feedback(
        val feedback: Int
    ) : Parcelable
}
