package com.tortario.qanda.shop.coinMission.di

/**
 * Declares no members, so this class provides no bindings.
 */
class CoinMissionModule {
}
