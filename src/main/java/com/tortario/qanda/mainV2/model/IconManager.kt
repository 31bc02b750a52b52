/*
 * Describes two app icon variants, each with a dialog's title, message and button texts and the
 * class name of the launcher activity or alias behind it, plus a show-count limit and two date
 * constants.
 */
package com.tortario.qanda.mainV2.model

import java.time.LocalDate

enum class IconManager(
    val title: String,
    val message: String,
    val positiveButtonString: String,
    val negativeButtonString: String,
    val iconClass: String
) {
    CSAT(
        "새로운 아이콘이 준비 되었어요",
        "새로운 아이콘을 보기 위해 앱을 재시작 할게요",
        "좋아요",
        "다음에 할게요",
        "com.tortario.splash.presentation.SplashActivityAlias"
    ),
    DEFAULT(
        "아이콘 변경이 있어요",
        "기존 아이콘으로 돌아가기 위해 앱을 재시작 할게요",
        "확인",
        "",
        "com.tortario.splash.presentation.SplashActivity"
    );

    companion object {
        const val MAX_SHOW_COUNT = 2
        @JvmField
        val DEFAULT_LAST_SHOWN_DATE: LocalDate = LocalDate.of(2023, 11, 2)
        @JvmField
        val END_DATE: LocalDate = LocalDate.parse("2023-11-17")
    }
}
