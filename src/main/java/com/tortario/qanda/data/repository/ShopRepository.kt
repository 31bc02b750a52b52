/*
 * Emits the shop's ShopProduct list through an Observable.
 */
package com.tortario.qanda.data.repository

import com.tortario.domain.entity.shop.ShopProduct

import io.reactivex.Observable

interface ShopRepository {
    fun getShopProducts(): Observable<List<ShopProduct>>
}
