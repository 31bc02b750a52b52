/*
 * Lists the coin shop tab kinds, each holding the string resource used as its tab title.
 */
package com.tortario.qanda.presenetation.shop.coin

import com.tortario.qanda.R

enum class CoinShopType(
    var titleRes: Int
) {
    COIN_MISSION(R.string.coin_mission_title),
    MEMBERSHIP(R.string.coin_membership_title),
    GIFTICON(R.string.coin_gift_title),
    HISTORY(R.string.coin_history_title)
}
