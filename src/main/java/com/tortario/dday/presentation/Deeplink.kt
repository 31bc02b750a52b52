package com.tortario.dday.presentation

/**
 * The D-day detail screen's deep links: qandadir:// opens the screen alone, qanda:// above the main screen and the
 * D-day list (one address for both is refused by DeepLinkDispatch as ambiguous).
 */
object Deeplink {
    const val DDAY_DETAIL = "qandadir://dday/detail"
    const val DDAY_DETAIL_ABOVE_MAIN = "qanda://dday/detail"
}
