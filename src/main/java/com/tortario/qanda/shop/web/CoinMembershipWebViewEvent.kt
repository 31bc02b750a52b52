/*
 * Callbacks the coin and membership web page triggers, on top of the general web view events; each
 * parameter is that message's payload already decoded into its model, and onCoinStatus takes none.
 */
package com.tortario.qanda.shop.web

import com.tortario.qanda.baseapp.ui.webview.QandaWebViewEvent
import com.tortario.qanda.domain.common.model.webview.WebViewCoinChangeMembership
import com.tortario.qanda.domain.common.model.webview.WebViewCoinMembershipChange
import com.tortario.qanda.domain.common.model.webview.WebViewCoinShow
import com.tortario.qanda.domain.common.model.webview.WebViewCoinSubmit

interface CoinMembershipWebViewEvent : QandaWebViewEvent {
    fun submitCoinPurchase(data: WebViewCoinSubmit)
    fun startChangeMembership(data: WebViewCoinChangeMembership)
    fun onCoinStatus()
    fun onChangeMembershipSubmit(data: WebViewCoinMembershipChange)
    fun onShow(data: WebViewCoinShow)
}
