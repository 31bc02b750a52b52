/*
 * Contract for objects that can be asked to refresh the coin balance.
 */
package com.tortario.qanda.shop.ui

interface CoinUpdatable {
    fun updateCoin()
}
