package com.tortario.qanda.coin.di

/**
 * Has no members; only its default constructor is available here.
 */
class CoinModule
