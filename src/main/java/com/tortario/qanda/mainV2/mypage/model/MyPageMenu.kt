/*
 * Closed set of my-page menu entries: a singleton for each fixed entry, plus Divider, which
 * carries data.
 */
package com.tortario.qanda.mainV2.mypage.model

sealed class MyPageMenu {
    object Profile : MyPageMenu()
    object Premium : MyPageMenu()
    object CoinMembership : MyPageMenu()
    object MyCoin : MyPageMenu()
    object Tutoring : MyPageMenu()
    object Banner : MyPageMenu()
    object MyScore : MyPageMenu()
    object AccountPairing : MyPageMenu()
    object Badge : MyPageMenu()
    object HistoryAlbums : MyPageMenu()
    object Community : MyPageMenu()
    /**
     * Equality compares tag and visible, so two dividers with different tags stay distinct in
     * lists.
     */
    data class Divider(val tag: String, val visible: Boolean) : MyPageMenu()
}
