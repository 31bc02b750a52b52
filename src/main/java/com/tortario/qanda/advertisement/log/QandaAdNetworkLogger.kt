/*
 * Declares the ad event callbacks an implementation receives. Most of them take the AdScreen the
 * event belongs to, while screen names, raw event names and supply data have their own methods.
 */
package com.tortario.qanda.advertisement.log

import com.tortario.qanda.advertisement.model.AdScreen
import com.tortario.qanda.advertisement.model.AdSupplyParcel
import com.tortario.qanda.domain.advertisement.common.model.From

/**
 * 광고 로그 콜백 인터페이스.
 */
interface QandaAdNetworkLogger {
	fun logVisibilityChanged(visible: Boolean, adScreen: AdScreen)
	fun logExpose(adScreen: AdScreen)
	fun logInterstitial(adScreen: AdScreen)
	fun logRefresh(adScreen: AdScreen)
	fun logClick(
		adScreen: AdScreen,
		type: String,
		name: String
	)
	fun logVideoStart(adScreen: AdScreen)
	fun logClose(adScreen: AdScreen)
	fun logLoadSuccess(adScreen: AdScreen)
	fun logScreenName(screenName: String)
	fun logFailure(adScreen: AdScreen)
	fun logSkip(adScreen: AdScreen)
	fun logComplete(adScreen: AdScreen)
	fun logRequest(adScreen: AdScreen)
	fun logFill(adScreen: AdScreen)
	fun logView(adScreen: AdScreen)
	/**
	 * The length arrives as whole seconds in a Long.
	 */
	fun logDuration(adScreen: AdScreen, durationSeconds: Long)
	fun logLoad(adScreen: AdScreen)
	fun logEvent(eventName: String)
	/**
	 * Supply is reported from an AdSupplyParcel and its From, with no AdScreen.
	 */
	fun logSupply(adSupplyParcel: AdSupplyParcel, from: From)
	fun logPause(adScreen: AdScreen)
	fun logResume(adScreen: AdScreen)
}
