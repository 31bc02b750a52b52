package com.tortario.search.presentation.multi

/**
 * Events for the view: DismissAd has no data, Toast carries one MtsMessage.
 */
sealed class SearchEventModel {
    object DismissAd : SearchEventModel()
    data class Toast(val mts: MtsMessage) : SearchEventModel()
}
