/*
 * Lists, buys, withdraws and uses gifticons and reads their logs; the three changing calls return
 * Completables, so callers learn only success or failure.
 */
package com.tortario.qanda.data.repository

import com.tortario.domain.entity.shop.Gifticon
import com.tortario.domain.entity.shop.GifticonLog

import io.reactivex.Completable
import io.reactivex.Observable

interface GifticonRepository {

    fun getGifticons(): Observable<List<Gifticon>>

    fun buyGifticons(gifticon: Gifticon, count: Int): Completable

    /**
     * Takes name, bank, account and rrn as plain strings together with the gifticon and the count.
     */
    fun withdrawalGifticons(
        gifticon: Gifticon,
        count: Int,
        name: String,
        bank: String,
        account: String,
        rrn: String
    ): Completable

    fun getGifticonLogs(): Observable<List<GifticonLog>>

    fun userGifticon(gifticonItemId: Int): Completable
}
