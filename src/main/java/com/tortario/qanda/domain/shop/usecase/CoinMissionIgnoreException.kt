/*
 * A Throwable whose message is exactly the reason it was given, null included.
 */
package com.tortario.qanda.domain.shop.usecase

class CoinMissionIgnoreException(val reason: String?) : Throwable() {
    override val message: String?
        get() = reason
}
