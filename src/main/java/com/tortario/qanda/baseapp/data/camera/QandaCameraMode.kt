/*
 * Defines the four camera capture modes, each bundling icon, title and description resources with
 * a numeric id. The is*Mode properties each compare against one constant, and toStringMode uses
 * them to produce a lowercase name.
 */
package com.tortario.qanda.baseapp.data.camera

import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.annotation.StringRes
import baseapp.R

/**
 * About capture mode.
 */
@Keep
enum class QandaCameraMode(
    @DrawableRes var iconResId: Int,
    @StringRes val titleResId: Int,
    @StringRes val descResId: Int,
    val id: Int
) {
    /**
     * The ids 0 to 3 follow declaration order, so each id equals the constant's ordinal.
     */
    FORMULA(R.drawable.ic_camera_mode_formula, R.string.camera_mode_formula_title, R.string.camera_mode_formula_desc, 0),

    SEARCH(R.drawable.ic_camera_mode_search, R.string.camera_mode_search_title, R.string.camera_mode_search_desc, 1),

    QUESTION(R.drawable.ic_camera_mode_question, R.string.camera_mode_question_title, R.string.camera_mode_question_desc, 2),

    TRANSLATION(R.drawable.ic_camera_mode_translation, R.string.camera_mode_translation_title, R.string.camera_mode_translation_desc, 3);

    val isFormulaMode: Boolean
        get() = this == FORMULA

    val isQuestionMode: Boolean
        get() = this == QUESTION

    val isSearchMode: Boolean
        get() = this == SEARCH

    val isTranslationMode: Boolean
        get() = this == TRANSLATION

    /**
     * The checks run in formula, search, question, translation order; for example, TRANSLATION
     * fails the first three and returns "translation".
     */
    fun toStringMode(): String {
        return when {
            isFormulaMode -> "formula"
            isSearchMode -> "search"
            isQuestionMode -> "question"
            isTranslationMode -> "translation"
            else -> "search"
        }
    }
}
