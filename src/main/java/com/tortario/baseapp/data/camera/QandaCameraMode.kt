/*
 * Lists the camera modes, each with an icon, a title and message string, and the index of its tab.
 * The enum is Serializable, so a mode can be put into an Intent or Bundle.
 */
package com.tortario.baseapp.data.camera

import com.tortario.qanda.R

import java.io.Serializable

enum class QandaCameraMode(
    var iconRes: Int,
    val titleRes: Int,
    val messageRes: Int,
    val tabIndex: Int
) : Serializable {

    /**
     * tabIndex equals each constant's ordinal, 0 to 3 in declaration order.
     */
    FORMULA(
        R.drawable.ic_camera_mode_formula,
        R.string.qanda_camera_tab_title_formula, R.string.qanda_camera_tab_message_formula,
        0
    ),
    SEARCH(
        R.drawable.ic_camera_mode_search,
        R.string.qanda_camera_tab_title_search, R.string.qanda_camera_tab_message_search,
        1
    ),
    QUESTION(
        R.drawable.ic_camera_mode_question,
        R.string.qanda_camera_tab_title_question, R.string.qanda_camera_tab_message_question,
        2
    ),
    TRANSLATION(
        R.drawable.ic_camera_mode_translate,
        R.string.qanda_camera_tab_title_translation, R.string.qanda_camera_tab_message_translation,
        3
    );

    fun isFormula() = this == FORMULA
    fun isQuestion() = this == QUESTION
}
