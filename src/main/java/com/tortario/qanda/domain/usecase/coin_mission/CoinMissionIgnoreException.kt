/*
 * Declares a Throwable subclass whose only added state is a nullable message.
 */
package com.tortario.qanda.domain.usecase.coin_mission

class CoinMissionIgnoreException(override val message: String?) : Throwable()
