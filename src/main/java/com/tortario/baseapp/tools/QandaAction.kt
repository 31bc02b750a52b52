/*
 * Enumerates user actions; constant names are lowercase with underscores, so name returns that
 * exact text.
 */
package com.tortario.baseapp.tools

enum class QandaAction {
    sign_up,
    log_in,
    ocr_search,
    question,
    qalc,
    web,
    main_button_cllick,
    kakao_share,
    facebook_share;

    companion object {
        /**
         * Returns a new array each call, in declaration order, holding the same nine constants as
         * values().
         */
        @JvmStatic
        fun getAll(): Array<QandaAction> {
            return arrayOf(
                sign_up,
                log_in,
                ocr_search,
                question,
                qalc,
                web,
                main_button_cllick,
                kakao_share,
                facebook_share
            )
        }
    }
}
