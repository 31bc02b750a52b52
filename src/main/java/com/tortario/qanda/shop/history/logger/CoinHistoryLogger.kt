/*
 * Wraps a view logger and exposes the coin history screen name as a property.
 */
package com.tortario.qanda.shop.history.logger

import com.tortario.qanda.log.ViewLogger
import com.tortario.qanda.log.screen.CoinHistoryScreenName

class CoinHistoryLogger(
    private val viewLogger: ViewLogger
) {
    val screenName = CoinHistoryScreenName

    companion object
}
