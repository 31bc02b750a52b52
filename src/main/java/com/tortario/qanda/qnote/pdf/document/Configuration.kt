package com.tortario.qanda.qnote.pdf.document

/**
 * @property isVertical 세로 방향 뷰 여부
 * @property isPageFling 페이지 단위 스크롤 여부
 */
data class Configuration(
    val isVertical: Boolean = false,
    val isDarkMode: Boolean = false,
    var isPageFling: Boolean = true,
    val fitPolicy: FitPolicy = FitPolicy.BOTH,
    val isCenterView: Boolean = true,
    val isEachPageFit: Boolean = true // 한 페이지에 화면이 fit 하게
)
