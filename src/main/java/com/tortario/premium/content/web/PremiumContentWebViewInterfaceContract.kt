/*
 * Marker contract that makes the activity a QandaWebViewEvent without adding members.
 */
package com.tortario.premium.content.web

import com.tortario.qanda.baseapp.ui.webview.QandaWebViewEvent

interface PremiumContentWebViewInterfaceContract : QandaWebViewEvent
