/*
 * Enumerates user action names such as sign-up, search and share.
 */
package com.tortario.qanda.baseapp.util

enum class QandaAction {
    sign_up,
    log_in,
    ocr_search,
    question,
    qalc,
    web,
    main_button_cllick,
    kakao_share,
    facebook_share
}
