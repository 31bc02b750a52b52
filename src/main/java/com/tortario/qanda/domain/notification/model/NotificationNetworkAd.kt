/*
 * Wraps a network banner ad as a notification, keyed by its requestUuid.
 */
package com.tortario.qanda.domain.notification.model

import com.tortario.qanda.domain.advertisement.common.model.BannerNetworkAd

data class NotificationNetworkAd(
    val networkAd: BannerNetworkAd,
) : Notification(networkAd.requestUuid)
