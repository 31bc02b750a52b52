/*
 * Lists the shop tabs, each pairing a label string resource with the name matched against the
 * "page" intent extra.
 */
package com.tortario.qanda.shop.ui

import com.tortario.qanda.R

enum class CoinShopPage(val resId: Int, val pageName: String) {
    COIN_MISSION(R.string.coin_shop_activity_tab_mission, "coinmission"),
    MEMBERSHIP(R.string.coin_shop_activity_tab_membership, "membership"),
    GIFTICON(R.string.coin_shop_activity_tab_gifticon, "gifticon"),
    HISTORY(R.string.coin_shop_activity_tab_history, "history")
}
