/*
 * Enumerates popup and tutorial identifiers. @Keep stops shrinking tools from removing or renaming
 * the constants.
 */
package com.tortario.qanda.baseapp.util

import androidx.annotation.Keep

@Keep
enum class QandaPopup {
    tooltip_tutorial,
    lottie_crop,
    popup_review,
    popup_search,
    popup_qalc,
    popup1_feed,
    popup2_feed,
    teacher_profile,
    popup_freecoupon
}
