package com.tortario.search.presentation.multi

/**
 * Events for the view: DismissAd has no data, Toast carries the message text.
 */
sealed class SearchEventModel {
    object DismissAd : SearchEventModel()
    data class Toast(val mts: String) : SearchEventModel()
}
