/*
 * Wraps an in-house banner ad as a notification, keyed by its requestUuid.
 */
package com.tortario.qanda.domain.notification.model

import com.tortario.qanda.domain.advertisement.common.model.BannerInHouseAd

data class NotificationInHouseAd(
    val inHouseAd: BannerInHouseAd,
) : Notification(inHouseAd.requestUuid)
