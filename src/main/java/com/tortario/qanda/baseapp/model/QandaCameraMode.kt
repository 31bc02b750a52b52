/*
 * Defines four camera modes, each pairing icon, title and description resource ids with a numeric
 * id. It adds one equality flag per mode and a lowercase name for each mode.
 */
package com.tortario.qanda.baseapp.model

import q00.ResourceIds
import q00.StringRes

// 정답 찾기 / 질문 입력 모드
enum class QandaCameraMode(
    var iconResId: Int,
    val titleResId: Int,
    val descResId: Int,
    val id: Int
) {
    FORMULA(
        iconResId = ResourceIds.ic_camera_formula,
        titleResId = StringRes.camera_mode_formula_title,
        descResId = StringRes.camera_mode_formula_desc,
        id = 0
    ),
    SEARCH(
        iconResId = ResourceIds.ic_camera_search,
        titleResId = StringRes.camera_mode_search_title,
        descResId = StringRes.camera_mode_search_desc,
        id = 1
    ),
    QUESTION(
        iconResId = ResourceIds.ic_camera_question,
        titleResId = StringRes.camera_mode_question_title,
        descResId = StringRes.camera_mode_question_desc,
        id = 2
    ),
    TRANSLATION(
        iconResId = ResourceIds.ic_camera_translation,
        titleResId= StringRes.camera_mode_translation_title,
        descResId = StringRes.camera_mode_translation_desc,
        id = 3
    );

    val isFormulaMode: Boolean
        get() = this == FORMULA

    val isSearchMode: Boolean
        get() = this == SEARCH

    val isQuestionMode: Boolean
        get() = this == QUESTION

    val isTranslationMode: Boolean
        get() = this == TRANSLATION

    /**
     * Maps each constant to a lowercase name, for example TRANSLATION gives "translation". The id
     * field is not consulted, so changing ids leaves these strings unchanged.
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
