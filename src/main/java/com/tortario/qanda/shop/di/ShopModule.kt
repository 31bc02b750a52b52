package com.tortario.qanda.shop.di

/**
 * Declares no members, so nothing is provided through this class.
 */
class ShopModule {

}
