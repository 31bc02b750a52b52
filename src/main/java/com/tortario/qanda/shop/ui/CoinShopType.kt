/*
 * Enumerates four coin shop sections, each tied to the string resource of its title.
 */
package com.tortario.qanda.shop.ui

import com.tortario.qanda.R

enum class CoinShopType(var resId: Int) {
    COIN_MISSION(R.string.coin_mission_title),
    MEMBERSHIP(R.string.coin_membership_title),
    GIFTICON(R.string.coin_gift_title),
    HISTORY(R.string.coin_history_title);
}
